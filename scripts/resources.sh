#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path, links the app's and the AARs' resources with aapt2 into
# target/resources.ap_, writes the R classes and the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-x" "$T/flat" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
pkgs=com.dalmeren.ui:com.valnero.animation:com.ralreno.image.ps:com.xs.prompter:com.xs.basecomponents
libs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar-x/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$T/classes"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"; fi
  fi
  [ -f "$T/flat/$n.zip" ] && libs+=(-R "$T/flat/$n.zip")
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
  fi
done
rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# ids stay the same from one build to the next, so classes compiled earlier keep matching R
stable=(); [ -f "$T/ids.txt" ] && stable=(--stable-ids "$T/ids.txt")
aapt2 link -o "$T/resources.ap_" "${stable[@]}" --emit-ids "$T/ids.txt" --manifest src/main/AndroidManifest.xml -I "$FW" --auto-add-overlay \
  --java "$T/generated-sources/r" --extra-packages "$pkgs" --output-text-symbols "$T/R.txt" \
  -A src/main/assets "${libs[@]}" -R "$T/flat/app.zip"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.daldazo.video
P
