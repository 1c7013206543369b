#!/usr/bin/env bash
# Unpacks the support library AARs and compiles the resources with Debian's aapt:
# R classes into target/generated-sources/r, the resource table into target/resources.ap_.
set -euo pipefail
base=$1
target=$base/target
unpack() { # unpack <dir of .aar files> <classes dir>
  local dir=$1 classes=$2 aar name
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=${aar%.aar}
    rm -rf "$name"; mkdir -p "$name"
    (cd "$name" && jar xf "$aar")
    for j in "$name"/classes.jar "$name"/libs/*.jar; do
      [ -e "$j" ] && (cd "$classes" && jar xf "$j")
    done
  done
  rm -rf "$classes/META-INF"
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"
res=(-S "$base/src/main/res")
for r in "$target"/aar/*/res; do res+=(-S "$r"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages com.obbenor:android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.mediacompat:android.support.graphics.drawable:android.support.graphics.drawable.animated:android.support.transition:android.support.v4:android.arch.lifecycle
