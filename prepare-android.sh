#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder; $1: the build folder.
# 1. unzips each AAR that maven-dependency-plugin copied to <build>/aar/<scope>/ and puts the classes
#    of its classes.jar (and libs/*.jar) into <build>/classes, or <build>/test-classes for test AARs;
# 2. aapt: app res + the res/ of every compile/runtime AAR -> R.java for the app and for every library
#    package (<build>/generated-sources/r) and the resources apk that Robolectric loads.
set -eu
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-target}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "prepare-android.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "prepare-android.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

unpack() { # $1: folder of .aar files, $2: folder to put their classes in
  for aar in "$1"/*.aar; do
    if [ ! -f "$aar" ]; then continue; fi
    d=${aar%.aar}
    rm -rf "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack $T/aar/compile $T/classes
unpack $T/aar/runtime $T/classes
unpack $T/aar/test $T/test-classes

res="" pkgs=""
for d in $T/aar/compile/*/ $T/aar/runtime/*/; do
  if [ -d "${d}res" ]; then res="$res -S ${d}res"; fi
  if [ -s "${d}R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml")"
  fi
done

mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res $res \
  --extra-packages "${pkgs#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
