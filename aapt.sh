# Build step, run by pom.xml at generate-sources (after target/deps.properties is written).
# Maven puts no AAR on a class path: each AAR dependency's classes.jar is unpacked into
# target/classes. Debian's aapt can't link the AARs' resources, so the ids in their R.txt are
# declared instead, and their R classes are made beside the app's (--extra-packages).
set -eu
t=target
rm -rf $t/aar $t/gen $t/ids
mkdir -p $t/aar $t/classes $t/gen $t/ids/values
pkgs=
for aar in $(sed -n 's/^.*\\:aar=//p' $t/deps.properties); do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  if [ -f "$d/R.txt" ]; then awk '$2 == "id" { print $3 }' "$d/R.txt" >> $t/aar/ids; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
{
  echo '<resources>'
  sort -u $t/aar/ids | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > $t/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $t/ids \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.apk \
  --extra-packages "${pkgs#:}"
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
