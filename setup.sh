#!/usr/bin/env bash
# Debian packages the Maven build needs (run once, as root, before `mvn -B verify`).
set -euo pipefail
apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends \
  aapt android-framework-res libjarjar-java libasm-java unzip
