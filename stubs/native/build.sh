#!/bin/bash
# Builds the stand-in native engines (see the .c files) with the machine's gcc against the JDK's
# JNI headers: OUTDIR/libbukasdksignal.so and OUTDIR/libsolvono-android.so.
# usage: stubs/native/build.sh OUTDIR
set -e
OUT=${1:?usage: build.sh OUTDIR}
SRC=$(cd "$(dirname "$0")" && pwd)
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p "$OUT"
for lib in bukasdksignal solvono-android; do
    gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$OUT/lib$lib.so" "$SRC/$lib.c"
done
