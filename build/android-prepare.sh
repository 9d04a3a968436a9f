#!/usr/bin/env bash
# Turns the AAR libraries into what javac and Robolectric read: one merged classes.jar, the R classes and
# the linked resource file (Debian's aapt2), and builds the native stand-in libcms_sec.so (stubs/native).
# Arguments: project dir, output dir (target/android), java.home.
set -euo pipefail
base=$1 out=$2 jhome=$3
framework=/usr/share/android-framework-res/framework-res.apk
cd "$out"
mkdir -p unpacked compiled gen native test-config/com/android/tools

if [ ! -f classes.jar ] || [ -n "$(find aars -newer classes.jar -name '*.aar')" ]; then
  rm -rf unpacked/* compiled/* merged && mkdir merged
  for aar in aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "unpacked/$name"
    [ -f "unpacked/$name/classes.jar" ] && (cd merged && unzip -qo "../unpacked/$name/classes.jar" -x 'META-INF/*')
    if [ -d "unpacked/$name/res" ] && [ -n "$(ls -A "unpacked/$name/res")" ]; then
      aapt2 compile --dir "unpacked/$name/res" -o "compiled/$name.zip"
    fi
  done
  rm -f classes.jar && jar cf classes.jar -C merged .
fi

packages=$(for m in unpacked/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; done | sort -u | paste -sd:)
aapt2 compile --dir "$base/src/main/res" -o app.zip
libs=(); for z in compiled/*.zip; do libs+=(-R "$z"); done
rm -rf gen/*
aapt2 link -o app.apk -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" "${libs[@]}" -R app.zip \
  --auto-add-overlay --java gen --extra-packages "$packages"

gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o native/libcms_sec.so "$base/stubs/native/cms_sec.c"

cat > test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.apk
android_custom_package=com.example.cmsplayer
PROPS
