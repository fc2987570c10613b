#!/usr/bin/env bash
# Prepares what the compilers and Robolectric need before Maven compiles (run by maven-antrun in generate-sources):
#  1. unzips the AARs that maven-dependency copied to target/aar-files(-test) and gathers their classes;
#  2. runs Debian's aapt over src/main/res with every AAR's res/ as overlay: R.java for the app, for the
#     packages the code imports R from ($1, colon-separated) and for the AAR packages; the resource APK;
#     Robolectric's test_config.properties;
#  3. lays the compilers' source set: every source file of src/main/java and stubs/ less build/outside.txt.
set -euo pipefail
extra_app_packages="${1:-}"
base=$(pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

extract() { # zip file, dir
  if command -v unzip >/dev/null; then unzip -o -q "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

# 1. AARs: re-extract everything when the set of AARs changes
stamp=$( (ls "$t/aar-files" 2>/dev/null; echo --; ls "$t/aar-files-test" 2>/dev/null) | md5sum | cut -d' ' -f1)
if [ "$(cat "$t/aar/.set" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$t/aar" "$t/aar-classes" "$t/aar-test-classes"
  mkdir -p "$t/aar" "$t/aar-classes" "$t/aar-test-classes"
  for kind in main test; do
    if [ $kind = main ]; then dir="$t/aar-files"; out="$t/aar-classes"; else dir="$t/aar-files-test"; out="$t/aar-test-classes"; fi
    for f in "$dir"/*.aar; do
      [ -e "$f" ] || continue
      name=$(basename "$f" .aar)
      [ $kind = test ] && [ -e "$t/aar-files/$name.aar" ] && continue
      extract "$f" "$t/aar/$name"
      for j in "$t/aar/$name/classes.jar" "$t/aar/$name"/libs/*.jar; do
        [ -e "$j" ] && extract "$j" "$out"
      done
      [ $kind = test ] && touch "$t/aar/$name/.test"
    done
  done
  rm -rf "$t/aar-classes/META-INF" "$t/aar-test-classes/META-INF"
  echo "$stamp" > "$t/aar/.set"
fi

# 2. aapt
res_args=(-S src/main/res)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
packages=()
for d in "$t"/aar/*/; do
  [ -e "$d/.test" ] && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')
  [ -n "$p" ] && packages+=("$p")
done
extra=$(IFS=:; echo "${packages[*]}")
[ -n "$extra_app_packages" ] && extra="$extra_app_packages:$extra"
rm -rf "$t/generated-sources/aapt"
mkdir -p "$t/generated-sources/aapt" "$t/generated-test-resources/aapt/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$t/generated-sources/aapt" --extra-packages "$extra" -F "$t/resources.ap_"
# the manifest declares a permission, so aapt writes a Manifest class; the app keeps its own in src/main/java
rm -f "$t/generated-sources/aapt/com/calvotor/app/Manifest.java"
cat > "$t/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.calvotor.app
PROPS

# 3. the source set
rm -rf "$t/sources"
mkdir -p "$t/sources"
outside="$t/outside.sorted"
grep -v '^\s*\(#\|$\)' build/outside.txt 2>/dev/null | sort -u > "$outside" || true
{ find src/main/java -type f \( -name '*.java' -o -name '*.kt' \); \
  [ -d stubs ] && find stubs -type f \( -name '*.java' -o -name '*.kt' \); } | sort | comm -23 - "$outside" |
while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$t/sources/$(dirname "$rel")"
  ln -s "$base/$f" "$t/sources/$rel"
done
