#!/usr/bin/env bash
# Unpacks the AARs ($1) and links their and the app's resources into R classes and target/res.apk.
set -e
t=target
rm -rf $t/classes $t/aar $t/gen
mkdir -p $t/classes $t/aar $t/gen
res=(-S src/main/res)
IFS=: read -ra aars <<< "$1"
for a in "${aars[@]}"; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' "$d/AndroidManifest.xml")
  [ -d "$d/res" ] || continue
  # What aapt v1 can't read: <id>, formats of android: attributes, ids used before declared.
  find "$d/res" -name '*.xml' -exec sed -i -E 's/<id /<item type="id" /g; s/<attr format="[^"]*" (name="android:)/<attr \1/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J $t/gen -F $t/res.apk --extra-packages "${pkgs#:}"
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
