#!/usr/bin/env bash
# Cria (ou recria) o banco Firebird 3 do PDV e aplica db/pdv.sql.
# Uso: db/criar_banco.sh [caminho do banco]   (padrao /var/lib/firebird/3.0/data/pdv.fdb)
# ATENCAO: um banco existente no caminho informado e APAGADO.
set -euo pipefail

DB="${1:-/var/lib/firebird/3.0/data/pdv.fdb}"
HOST="localhost"
FB_USER="SYSDBA"
FB_PASS='<FIREBIRD_PASSWORD>'   # mesma senha de banco_de_dados/Class_Conexao.java
SQL="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/pdv.sql"
ISQL="${ISQL:-isql-fb}"

[ -r "$SQL" ] || { echo "Arquivo nao encontrado: $SQL" >&2; exit 1; }

# Apaga o banco existente pelo servidor (o arquivo pertence ao usuario firebird).
# Uma conexao que falha (banco inexistente) e ignorada; uma falha no drop nao.
if echo "select 1 from rdb\$database;" | "$ISQL" -q -user "$FB_USER" -password "$FB_PASS" "$HOST:$DB" >/dev/null 2>&1; then
  echo "Apagando banco existente $DB"
  echo "drop database;" | "$ISQL" -q -bail -user "$FB_USER" -password "$FB_PASS" "$HOST:$DB"
fi

echo "Criando banco $DB"
echo "create database '$HOST:$DB' user '$FB_USER' password '$FB_PASS' page_size 8192 default character set WIN1252;" \
  | "$ISQL" -q -bail

# pdv.sql esta em UTF-8 (-ch UTF8); os dados sao gravados em WIN1252.
# isql-fb devolve 0 mesmo com erro em alguns casos: -bail para no 1o erro e a
# saida de erro tambem e verificada.
echo "Aplicando $SQL"
ERR="$(mktemp)"
trap 'rm -f "$ERR"' EXIT
if ! "$ISQL" -q -bail -ch UTF8 -user "$FB_USER" -password "$FB_PASS" -i "$SQL" "$HOST:$DB" 2>"$ERR" || [ -s "$ERR" ]; then
  cat "$ERR" >&2
  echo "ERRO ao aplicar $SQL em $DB" >&2
  exit 1
fi
echo "Banco $DB criado com sucesso."
