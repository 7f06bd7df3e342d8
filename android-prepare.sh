#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources.
#   android-prepare.sh <basedir> <build dir> <app package>
# Inputs written earlier by maven-dependency-plugin (initialize phase):
#   <build>/android/aars-main.txt   ':'-separated .aar paths (compile+runtime scope)
#   <build>/android/aars-all.txt    ':'-separated .aar paths (all scopes, incl. test)
#   <build>/android/kotlin-android-extensions.jar
# Outputs:
#   <build>/classes/...                      classes.jar (+ libs/*.jar) of every main AAR
#   <build>/test-classes/...                 classes.jar of test-only AARs (androidx.test:monitor)
#   <build>/generated-sources/r/...          R.java for the app and for every AAR package its classes use
#   <build>/generated-sources/r-app/...      the app's R.java alone (kotlinc's view of R)
#   <build>/android/resources.ap_            aapt-linked resources (binary) for Robolectric
#   <build>/test-classes/com/android/tools/test_config.properties
#   <build>/android/kotlin-android-extensions-unshaded.jar  (relocated for kotlin-maven-plugin)
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
PKG=$3
SRC_MAIN=$BASE/src/main
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-29}

A=$OUT/android
mkdir -p "$A/aars" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"

for tool in "$AAPT" unzip java; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install aapt android-framework-res unzip libjarjar-java libasm-java)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# --- 1. kotlin-android-extensions is built for kotlin-compiler-embeddable (com.intellij relocated to
#        org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs the unshaded kotlin-compiler.
#        Undo the relocation with jarjar.
KAE_IN=$A/kotlin-android-extensions.jar
KAE_OUT=$A/kotlin-android-extensions-unshaded.jar
if [ -f "$KAE_IN" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$A/jarjar-rules.txt"
  rm -f "$KAE_OUT"
  java -cp /usr/share/java/jarjar.jar:/usr/share/java/asm.jar:/usr/share/java/asm-commons.jar:/usr/share/java/asm-tree.jar \
    com.tonicsystems.jarjar.Main process "$A/jarjar-rules.txt" "$KAE_IN" "$KAE_OUT"
fi

# --- 1a. Paho's Android service uses the support library's LocalBroadcastManager: relocate it to AndroidX's
#         (what Gradle's Jetifier does) and add the classes to the app's.
PAHO=$A/paho-android-service.jar
if [ -f "$PAHO" ]; then
  echo 'rule android.support.v4.content.LocalBroadcastManager androidx.localbroadcastmanager.content.LocalBroadcastManager' > "$A/paho-rules.txt"
  rm -f "$A/paho-android-service-androidx.jar"
  java -cp /usr/share/java/jarjar.jar:/usr/share/java/asm.jar:/usr/share/java/asm-commons.jar:/usr/share/java/asm-tree.jar \
    com.tonicsystems.jarjar.Main process "$A/paho-rules.txt" "$PAHO" "$A/paho-android-service-androidx.jar"
  unzip -qo "$A/paho-android-service-androidx.jar" -x 'META-INF/*' -d "$OUT/classes"
fi

# --- 2. explode AARs
read_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$A/aars-main.txt")
mapfile -t ALL_AARS < <(read_list "$A/aars-all.txt")

# AAR res/ is written for aapt2; rewrite the three constructs aapt v1 rejects:
#  <id name="x"/>                            -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> (inside declare-styleable) -> <attr name="android:alpha"/>
#  forward references android:x="@id/y" in layouts (y declared further down) -> "@+id/y"
fix_res_for_aapt1() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g' 
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;'
}

explode() { # <aar> -> prints exploded dir
  local aar=$1 name dir
  name=$(basename "$aar" .aar)
  dir=$A/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    fix_res_for_aapt1 "$dir/res"
    touch "$dir/.done"
  fi
  echo "$dir"
}

install_classes() { # <exploded dir> <target classes dir>
  local dir=$1 dest=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
  done
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
}

declare -A IS_MAIN=()
RES_ARGS=()
AAR_PACKAGES=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$(explode "$aar")
  install_classes "$dir" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then AAR_PACKAGES+=("$p"); fi
done
# AARs ship no R class. Generate <package>.R for every AAR package that some AAR class refers to
# (one pass over the exploded classes; generating all of them also works but costs javac time).
mapfile -t REFERENCED < <(grep -rhoaE '[A-Za-z0-9_/]+/R\$[a-z]+' "$OUT/classes" --include='*.class' \
                          | sed 's#/R\$.*##' | tr / . | sort -u)
mapfile -t PACKAGES < <(comm -12 <(printf '%s\n' "${AAR_PACKAGES[@]}" | sort -u) <(printf '%s\n' "${REFERENCED[@]}"))
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(explode "$aar")
  install_classes "$dir" "$OUT/test-classes"
done

# --- 3. aapt: link app res + all AAR res against Android 10 framework-res, generate R classes
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
APP_RES=()
[ -d "$SRC_MAIN/res" ] && APP_RES=(-S "$SRC_MAIN/res")
ASSETS=()
[ -d "$SRC_MAIN/assets" ] && ASSETS=(-A "$SRC_MAIN/assets")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
AAPT_CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
  -M "$SRC_MAIN/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}"
  ${EXTRA:+--extra-packages "$EXTRA"}
  -J "$OUT/generated-sources/r"
  -F "$A/resources.ap_")
printf '%q ' "${AAPT_CMD[@]}" > "$A/aapt-command.txt"   # full command, for debugging
"${AAPT_CMD[@]}"
# kotlinc only needs the app's own R (parsing ~2 MB of R.java per library package is slow); javac compiles all
rm -rf "$OUT/generated-sources/r-app"
mkdir -p "$OUT/generated-sources/r-app/${PKG//.//}"
cp "$OUT/generated-sources/r/${PKG//.//}/R.java" "$OUT/generated-sources/r-app/${PKG//.//}/"

# --- 4. tell Robolectric where the resources are (what AGP writes for includeAndroidResources).
#        Robolectric 4.18's DefaultManifestFactory reads exactly these three keys.
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$SRC_MAIN/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
EOF
echo "android-prepare: ${#MAIN_AARS[@]} main AARs, $((${#ALL_AARS[@]} - ${#MAIN_AARS[@]})) test-only AARs, ${#PACKAGES[@]} R packages"
