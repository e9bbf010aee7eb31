#!/bin/sh
# Unpacks the AndroidX AARs (copied to target/aar by maven-dependency-plugin) into target/classes and runs
# Debian's aapt over src/main/res, the AARs' res/ and src/main/assets: R classes and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aarx $T/generated-sources/r
res=""; pkgs=""
for a in $T/aar/*.aar; do
  d=$T/aarx/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d $T/classes; fi
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
assets=""
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --custom-package com.solvidex --extra-packages com.ycShuYi.puddingLightSE$pkgs -F $T/resources.ap_
