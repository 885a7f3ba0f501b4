#!/bin/sh
# Unpacks AARs into target/classes; links resources into target/app.ap_ and R.
set -e
cd target
mkdir -p x flat
R= P=
for a in dependency/*.aar; do
  n=$(basename $a .aar)
  unzip -qo $a -d x/$n
  unzip -qo x/$n/classes.jar -d classes
  if [ -d x/$n/res ]; then aapt2 compile --dir x/$n/res -o flat/$n.flata; R="$R -R flat/$n.flata"; fi
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' x/$n/AndroidManifest.xml)
done
aapt2 compile --dir ../src/main/res -o flat/app.flata
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --auto-add-overlay $R -R flat/app.flata --java gen --extra-packages ${P#:} -o app.ap_
javac -d classes $(find gen -name '*.java')
