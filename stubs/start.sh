#!/usr/bin/env bash
# Starts the stand-ins the app talks to on this machine, idempotently (run as root):
#   - Debian's mosquitto, the MQTT broker (127.0.0.1:1883);
#   - StandInServer.java: the backend, tracking and Google web API stand-ins (ports 80, 443, 8443),
#     which also publishes the bus positions to the broker.
# It installs mosquitto with apt where missing and maps the code's host names to 127.0.0.1 in /etc/hosts.
# Logs, in one place whichever checkout started them: /tmp/minibus-stubs/server.log (one-time codes are
# written there) and /tmp/minibus-stubs/mosquitto.log.
set -euo pipefail
cd "$(dirname "$0")"
RUN=/tmp/minibus-stubs
mkdir -p "$RUN"

if ! command -v mosquitto >/dev/null || ! command -v mosquitto_sub >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends mosquitto mosquitto-clients
fi

HOSTS="backend.example api.example minibus-api.example api.transit.example transit.example bus-service.example api.minibus-app.example tracking.example maps.googleapis.com"
for h in $HOSTS; do
  grep -qE "^127\.0\.0\.1\s+$h(\s|$)" /etc/hosts || echo "127.0.0.1 $h" >> /etc/hosts
done

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if ! up 1883; then
  printf 'listener 1883 127.0.0.1\nallow_anonymous true\n' > "$RUN/mosquitto.conf"
  nohup mosquitto -c "$RUN/mosquitto.conf" > "$RUN/mosquitto.log" 2>&1 &
fi
if ! up 80; then
  nohup java StandInServer.java tls 127.0.0.1 1883 > "$RUN/server.log" 2>&1 &
fi

for i in $(seq 1 60); do
  if up 1883 && up 80 && up 443 && up 8443; then echo "stand-ins up"; exit 0; fi
  sleep 1
done
echo "stand-ins did not come up; see $RUN/*.log" >&2
exit 1
