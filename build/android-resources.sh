#!/usr/bin/env bash
# Unpacks the Android libraries (AARs and the pull-to-refresh apklib) and runs Debian's aapt over
# the app's resources and theirs: it writes R.java for the app and each library package, the
# resource apk that Robolectric reads, and com/android/tools/test_config.properties naming them.
# Called by Maven (pom.xml, generate-sources) as: android-resources.sh <basedir> <target>
set -euo pipefail
base=$1; target=$2
aars=$target/aar; gen=$target/generated-sources/r; classes=$target/classes
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$classes" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res"); packages=()
for f in "$aars"/*.aar "$aars"/*.apklib; do
  [ -e "$f" ] || continue
  d=${f%.*}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$classes" -x "META-INF/*" || [ $? -eq 11 ]; }
    if [ -d "$d/src" ]; then mkdir -p "$target/generated-sources/apklib"; cp -r "$d/src/." "$target/generated-sources/apklib/"; fi
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  ${extra:+--extra-packages "$extra"} \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.ralnevio.taishanaijiawang
PROPS
