#!/usr/bin/env bash
# Android resource + AAR step for a Maven build without the Android SDK.
#
# Run by exec-maven-plugin in generate-sources, right after maven-dependency-plugin
# (build-classpath, includeTypes=aar) has written the resolved .aar paths to
#   target/aar/main.list (compile/runtime scope) and target/aar/test.list (test-only).
#
#  1. unzip every listed AAR to target/aar/{main,test}/<group-tail>.<artifact>-<version>/
#     and extract its classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor from Robolectric).
#     Maven never puts an .aar on a class path, but the build output directories are
#     always on javac's and surefire's class paths, so this works within one `mvn` run
#     on a clean checkout. If the AAR set changed since the last run, the extracted
#     classes are wiped first (no stale library classes after a version change).
#  2. target/android/AndroidManifest.xml = src/main/AndroidManifest.xml, plus
#     <uses-sdk> if it has none (Robolectric reads min/target SDK from this text file).
#  3. aapt (v1) package: app res first (first -S wins), then every AAR's res as an
#     overlay, against framework-res.apk (API 29). Writes R.java for the app package
#     and, via --extra-packages, for every AAR package with an R class (non-empty
#     R.txt), all sharing one id space; and target/android/resources.ap_.
#  4. target/test-classes/com/android/tools/test_config.properties: points
#     Robolectric (binary resources mode) at that APK and manifest.
#
# usage: android-resources.sh BASEDIR TARGET [AAPT] [FRAMEWORK_RES] [JAVA_HOME] [MIN_SDK] [TARGET_SDK]
set -euo pipefail

BASEDIR=$1
TARGET=$2
AAPT=${3:-aapt}
FRAMEWORK_RES=${4:-/usr/share/android-framework-res/framework-res.apk}
JAVA_HOME_DIR=${5:-${JAVA_HOME:-}}
MIN_SDK=${6:-21}
TARGET_SDK=${7:-29}

export LC_ALL=C
SRC_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_MAIN=$TARGET/aar/main
AAR_TEST=$TARGET/aar/test
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
MANIFEST=$OUT/AndroidManifest.xml
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found ($AAPT): apt-get install aapt" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

JAR_TOOL=
if [ -n "$JAVA_HOME_DIR" ] && [ -x "$JAVA_HOME_DIR/bin/jar" ]; then JAR_TOOL=$JAVA_HOME_DIR/bin/jar
elif command -v jar >/dev/null; then JAR_TOOL=$(command -v jar); fi

extract() {   # <zip> <dir>   (unzip is much faster than one `jar` JVM per archive)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" </dev/null
  elif [ -n "$JAR_TOOL" ]; then (cd "$2" && "$JAR_TOOL" xf "$1")
  else echo "need unzip or a JDK jar tool" >&2; exit 1; fi
}

# ---- 1. unzip AARs; classes -> class dirs -------------------------------------
aar_dir_name() {   # /repo/androidx/core/core/1.6.0/core-1.6.0.aar -> core.core-1.6.0
  local f=$1 v a g
  v=${f%/*}; a=${v%/*}; g=${a%/*}
  echo "${g##*/}.$(basename "$f" .aar)"
}
extract_aars() {   # <list file> <unpack root> <class output dir>
  local list=$1 root=$2 dest=$3 aar d j
  [ -f "$list" ] || { echo "missing $list (maven-dependency-plugin build-classpath)" >&2; exit 1; }
  if ! cmp -s "$list" "$root.done"; then
    # AAR set changed (or first run): drop previously unpacked AARs and classes
    if [ -f "$root.done" ]; then rm -rf "$dest"; fi
    rm -rf "$root" "$root.done"
  fi
  mkdir -p "$root" "$dest"
  while IFS= read -r aar <&3 || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    d=$root/$(aar_dir_name "$aar")
    [ -f "$d/.extracted" ] && continue
    rm -rf "$d"
    extract "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$dest"; fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    touch "$d/.extracted"
  done 3< <(tr ':' '\n' < "$list")
  cmp -s "$list" "$root.done" || cp "$list" "$root.done"
}
extract_aars "$AAR_MAIN.list" "$AAR_MAIN" "$TARGET/classes"
extract_aars "$AAR_TEST.list" "$AAR_TEST" "$TARGET/test-classes"

# ---- 2. manifest ----------------------------------------------------------------
manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PKG=$(manifest_package "$SRC_MANIFEST")
[ -n "$APP_PKG" ] || { echo "no package= in $SRC_MANIFEST" >&2; exit 1; }
mkdir -p "$OUT"
if grep -q '<uses-sdk' "$SRC_MANIFEST"; then
  cp "$SRC_MANIFEST" "$MANIFEST.tmp"
else   # insert right after the <manifest ...> start tag
  awk -v line="    <uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />" '
    { print }
    !done && /<manifest/ { inside = 1 }
    inside && !done && />/ { print line; done = 1 }' "$SRC_MANIFEST" > "$MANIFEST.tmp"
fi
if cmp -s "$MANIFEST.tmp" "$MANIFEST"; then rm "$MANIFEST.tmp"; else mv "$MANIFEST.tmp" "$MANIFEST"; fi

# ---- 3. aapt ----------------------------------------------------------------------
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
extra=()
for d in "$AAR_MAIN"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(manifest_package "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then extra+=("$p"); fi
  fi
done
EXTRA_PACKAGES=$( ((${#extra[@]})) && printf '%s\n' "${extra[@]}" | sort -u | paste -sd: - || true)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
     --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
     -M "$MANIFEST" -I "$FRAMEWORK_RES"
     "${res_args[@]}" "${asset_args[@]}"
     -J "$GEN")
[ -n "$EXTRA_PACKAGES" ] && cmd+=(--extra-packages "$EXTRA_PACKAGES")
cmd+=(--output-text-symbols "$OUT" -F "$APK")

# up to date? inputs: this script, manifest, app res/assets, AAR list
inputs=("$0" "$MANIFEST" "$AAR_MAIN.done")
[ -d "$APP_RES" ] && inputs+=("$APP_RES")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$APK" ] && [ -f "$GEN/${APP_PKG//.//}/R.java" ] && \
   [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ]; then
  : # nothing changed
else
  rm -rf "$GEN" "$APK"
  mkdir -p "$GEN"
  printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
  "${cmd[@]}" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
fi

# ---- 4. Robolectric build-system API config ----------------------------------------
ASSETS_DIR=$APP_ASSETS
[ -d "$ASSETS_DIR" ] || { ASSETS_DIR=$OUT/empty-assets; mkdir -p "$ASSETS_DIR"; }
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$ASSETS_DIR
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
