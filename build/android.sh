#!/usr/bin/env bash
# Puts the support library's AAR classes on the class path and builds the app's resources with aapt.
# Usage: android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
deps=$target/deps
aarres=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$aarres" "$gen"

res_args=()
for aar in "$deps"/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" 'classes.jar' 'res/*' -d "$tmp" 2>/dev/null || true
  case "$name" in
    androidx.test.*) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  if [ -f "$tmp/classes.jar" ]; then
    unzip -q -o "$tmp/classes.jar" -d "$out"
  fi
  if [ -d "$tmp/res" ] && [ "$out" = "$target/classes" ]; then
    rm -rf "${aarres:?}/$name"
    mv "$tmp/res" "$aarres/$name"
    res_args+=(-S "$aarres/$name")
  fi
  rm -rf "$tmp"
done
for jar in "$deps"/com.android.support.*.jar "$deps"/android.arch.*.jar; do
  [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
done

packages=com.obvivik.app:com.obvivik.lib:com.obvivik.res:com.obvivik.resources:com.obvivik.common:com.obvivik.core:com.obvivik.widgetlib:com.ixvozo.ui.general
packages=$packages:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.recyclerview




aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$packages"
