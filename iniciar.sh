#!/usr/bin/env bash
# Inicia o PDV no diretorio do projeto, com os substitutos de stubs/.
set -euo pipefail
cd "$(dirname "$0")"
# BemaFI32.ini do driver Bematech (substituto), que Class_BemaFI reescreve: copiado se faltar.
[ -f BemaFI32.ini ] || cp stubs/bematech/BemaFI32.ini .
mvn -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp -f target/DANFE.jasper DANFE.jasper
# Substituto da biblioteca da impressora Daruma (Tellevia.java a carrega do diretorio de trabalho).
cp -f target/TelleviaFrameWork.dll TelleviaFrameWork.dll
# Substituto do ViaCEP (consulta de CEP da NF-e, VIACEP_URL), encerrado junto com o PDV.
java -cp "target/classes:$(cat target/classpath.txt)" viacep.Servidor_ViaCEP 8095 stubs/viacep/ceps.csv &
VIACEP_PID=$!
# Substituto do web service Recepcao do Bloco X (MELLETRO_WEB_SERVICES), encerrado junto com o PDV.
java -cp "target/classes:$(cat target/classpath.txt)" bloco_x.Servidor_Recepcao 8089 &
RECEPCAO_PID=$!
trap 'kill $VIACEP_PID $RECEPCAO_PID 2>/dev/null' EXIT
# Certificado do substituto do repositorio Windows-MY (alias e PIN de CERTIFICADO_DIGITAL): gerado se faltar.
[ -f target/pdv.p12 ] || keytool -genkeypair -storetype PKCS12 -keystore target/pdv.p12 -storepass 123456 -alias pdv \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=PDV EXEMPLO COMERCIO LTDA" >/dev/null
java -Djna.library.path=target -Djava.security.properties=stubs/bloco_x/java.security -Dpdv.certificado=target/pdv.p12 -cp "target/classes:$(cat target/classpath.txt)" vendas.Interface_Vendas "$@"
