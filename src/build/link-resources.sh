#!/usr/bin/env bash
# Called by pom.xml (generate-sources): puts each AAR's classes on the class path (target/classes)
# and links the AARs' res/ with src/main/res into target/resources.ap_, with R for the app
# (com.elravex.pxlbeamapp), the SDK (com.elravex.PXLBeamOnBoard) and each library but cardview,
# whose R is committed code.
set -e
T=target FRAMEWORK_RES=$1
rm -rf $T/aar $T/flat $T/generated-sources/r
mkdir -p $T/aar $T/flat $T/classes $T/generated-sources/r
pkgs=com.elravex.PXLBeamOnBoard
for a in $T/aar-files/*.aar; do
  n=$(basename "$a" .aar) d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d $T/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ "$p" != androidx.cardview ]; then pkgs=$pkgs:$p; fi
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/zz-app.zip
aapt2 link -o $T/resources.ap_ -I "$FRAMEWORK_RES" --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --java $T/generated-sources/r --custom-package com.elravex.pxlbeamapp --extra-packages $pkgs \
  --auto-add-overlay $(for f in $T/flat/*.zip; do echo -R $f; done)
