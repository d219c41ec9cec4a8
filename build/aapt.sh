#!/usr/bin/env bash
# Unpacks the support library AARs (classes onto the class path, res for aapt), then makes R and the
# resource apk that Robolectric reads with Debian's aapt. Called by Maven in generate-sources.
# $1: the framework-res.apk to link against; $2: the build directory.
set -eu
t=$2
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
for aar in $t/test-aars/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || { unzip -qo "$aar" classes.jar -d "$d"; unzip -qo "$d/classes.jar" -d $t/test-aars/classes -x 'META-INF/*'; }
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$1" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.telrania.dslrblur
PROPS
