#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin): unpacks the AARs that Maven copied, puts their classes on the
# main and test class paths, makes R for the app and every library package with Debian's aapt, and
# writes the resource APK and the test_config.properties that Robolectric reads.
set -euo pipefail
base=$1; out=$2
ex=$out/aar-exploded
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=(); pkgs=()
for scope in main test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for aar in "$out"/aars/"$scope"/*/*.aar; do
    [ -e "$aar" ] || continue
    # test scope lists the main AARs again: only the test-only ones go onto the test class path
    [ "$scope" = test ] && [ -d "$out/aars/main/$(basename "$(dirname "$aar")")" ] && continue
    d=$ex/$scope/$(basename "$aar" .aar)
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$scope" = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      [ -f "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$extra" -F "$out/bizeebus.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/bizeebus.ap_
android_custom_package=com.rensalor.bizeebus
PROPS
