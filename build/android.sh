#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Unpacks the AARs' classes onto the class paths, and
# runs Debian's aapt once over the app's and the libraries' resources: R sources for the app and
# every library package, with the same ids, and the resource apk that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in "$t/aars/$scope"/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
    if [ $scope = main ] && [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
      # aapt 1 rejects three forms that these libraries use; rewrite the unpacked copies
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' \
        -exec sed -i 's#"@id/#"@+id/#g' {} +
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$root/src/main/AndroidManifest.xml" "$t/resources.apk" \
  > "$t/test-classes/com/android/tools/test_config.properties"
