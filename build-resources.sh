#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar: puts their classes on the
# class path (target/classes), links their res/ and the app's with Debian's aapt2 against
# framework-res.apk into target/resources.ap_, generates the R classes, and tells Robolectric
# where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/res-zip" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/res-zip" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

packages=()
libs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar-x/$name
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$t/classes"
  done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$t/res-zip/$name.zip"
    libs+=(-R "$t/res-zip/$name.zip")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx.cardview.R is the one in src/main/java; its ids are pinned below.
  if [ -s "$d/R.txt" ] && [ "$package" != androidx.cardview ]; then
    packages+=("$package")
  fi
done

# The ids of src/main/java/androidx/cardview/R.java, one line a resource (style names keep their dots).
awk '/class (attr|color|dimen|style) /{type=$5} /class styleable/{type=""}
     type && /static final int/{name=$5; if (type=="style") gsub("_", ".", name); sub(";", "", $7);
       printf "com.brirofen.videostatusapp:%s/%s = 0x%x\n", type, name, $7}' \
  src/main/java/androidx/cardview/R.java > "$t/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$t/res-zip/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R "$t/res-zip/app.zip" \
  --stable-ids "$t/stable-ids.txt" --java "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.brirofen.videostatusapp
EOF
