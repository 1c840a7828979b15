#!/bin/sh
# Makes the backend stand-in's TLS key and the test JVM's trust store:
#   OUTDIR/server.p12      RSA key + self-signed certificate naming every host of stubs/server/hosts (SAN)
#   OUTDIR/server.pem      that certificate (for curl --cacert)
#   OUTDIR/truststore.p12  that certificate, for -Djavax.net.ssl.trustStore
# Password of both stores: stubserver. Idempotent: kept while newer than the hosts file.
set -e
OUT=${1:?usage: setup.sh OUTDIR}
HOSTS=$(dirname "$0")/hosts
PASS=stubserver
mkdir -p "$OUT"
if [ -f "$OUT/server.p12" ] && [ -f "$OUT/truststore.p12" ] && [ "$OUT/server.p12" -nt "$HOSTS" ]; then
    exit 0
fi
rm -f "$OUT/server.p12" "$OUT/server.pem" "$OUT/truststore.p12"
SAN=$(awk '!/^#/ && NF >= 2 { printf "%sdns:%s", (n++ ? "," : ""), $2 }' "$HOSTS")
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
    -ext "SAN=$SAN" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -rfc -alias stubserver -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/server.pem"
keytool -importcert -noprompt -alias stubserver -file "$OUT/server.pem" \
    -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$PASS"
