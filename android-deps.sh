#!/usr/bin/env bash
# Maven can't resolve AndroidX's AARs or put them on a class path: this fetches a flat list of them,
# without their dependencies, and unpacks their classes into target/classes (once after each clean).
# Then it packages the app's and the libraries' resources with Debian's aapt into target/app.apk and
# compiles the libraries' R classes beside them. Maven runs it at initialize.
set -euo pipefail
cd "$(dirname "$0")"
D=target/deps C=target/classes
AARS=(androidx.activity:{activity,activity-ktx,activity-compose}:1.9.3
  androidx.annotation:annotation-experimental:1.4.1 androidx.arch.core:core-runtime:2.2.0
  androidx.autofill:autofill:1.0.0
  androidx.compose.animation:animation{,-core}-android:1.7.6
  androidx.compose.foundation:foundation{,-layout}-android:1.7.6
  androidx.compose.material:material-{icons-core,icons-extended,ripple}-android:1.7.6
  androidx.compose.material3:material3-android:1.3.1
  androidx.compose.runtime:runtime{,-saveable}-android:1.7.6
  androidx.compose.ui:ui{,-geometry,-graphics,-text,-unit,-util,-test,-test-junit4}-android:1.7.6
  androidx.core:core{,-ktx}:1.13.1 androidx.customview:customview-poolingcontainer:1.0.0
  androidx.emoji2:emoji2:1.3.0 androidx.graphics:graphics-path:1.0.1 androidx.interpolator:interpolator:1.0.0
  androidx.lifecycle:lifecycle-{livedata-core,process,runtime-android,runtime-compose-android,runtime-ktx-android}:2.8.7
  androidx.lifecycle:lifecycle-{viewmodel-android,viewmodel-compose-android,viewmodel-ktx,viewmodel-savedstate}:2.8.7
  androidx.navigation:navigation-{common,common-ktx,compose,runtime,runtime-ktx}:2.8.5
  androidx.profileinstaller:profileinstaller:1.3.1 androidx.savedstate:savedstate{,-ktx}:1.2.1
  androidx.startup:startup-runtime:1.1.1 androidx.tracing:tracing:1.0.0
  androidx.versionedparcelable:versionedparcelable:1.1.1
  androidx.test:{annotation:1.0.1,core:1.5.0,monitor:1.8.0,runner:1.5.0}
  androidx.test.espresso:{espresso-core:3.5.0,espresso-idling-resource:3.7.0}
  androidx.test.ext:junit:1.1.5 androidx.test.services:storage:1.4.2)
JARS=(androidx.annotation:annotation-jvm:1.8.1 androidx.arch.core:core-common:2.2.0
  androidx.collection:collection-jvm:1.4.4 androidx.concurrent:concurrent-futures:1.1.0
  androidx.lifecycle:lifecycle-common-jvm:2.8.7)

dep() {
  IFS=: read -r g a v <<<"$1"
  echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$2</type>"
  echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
}

if [ ! -f $D/unpacked ]; then
  rm -rf $D && mkdir -p $D $C
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deps</artifactId><version>1</version><dependencies>'
    for x in "${AARS[@]}"; do dep "$x" aar; done
    for x in "${JARS[@]}"; do dep "$x" jar; done
    echo '</dependencies></project>'; } > $D/pom.xml
  mvn -B -q -f $D/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
  for f in $D/lib/*.aar; do
    n=$D/aar/$(basename "$f" .aar) && mkdir -p "$n" && unzip -q -o "$f" -d "$n"
    [ ! -f "$n/classes.jar" ] || unzip -q -o "$n/classes.jar" -d $C
  done
  for f in $D/lib/*.jar; do unzip -q -o "$f" -d $C; done
  # aapt 1 takes neither <id name=.../> nor the API 31 attribute android:lStar
  find $D/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
  touch $D/unpacked
fi

rm -rf $D/r && mkdir -p $D/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $(for r in $D/aar/*/res; do echo "-S $r"; done) \
  -F target/app.apk -J $D/r --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $D/aar/*/AndroidManifest.xml | sort -u | paste -sd:)"
# the app keeps its own committed R.java
javac -nowarn -d $C $(find $D/r -name R.java ! -path '*/com/velvonex/app/*')
