/* Common core of the fiscal printer stand-ins: see ecf.h. */
#include "ecf.h"

#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

Ecf ecf;
__thread int ecf_ultimo_erro;
static pthread_mutex_t trava = PTHREAD_MUTEX_INITIALIZER;
static const char *arquivo_estado;

void ecf_agora(char *out, const char *formato)
{
    time_t t = time(NULL);
    struct tm tm;
    localtime_r(&t, &tm);
    strftime(out, 32, formato, &tm);
}

static void lista(char *out, const long long *v, int n)
{
    out[0] = 0;
    for (int i = 0; i < n; i++)
        sprintf(out + strlen(out), "%s%lld", i ? "," : "", v[i]);
}

static void ler_lista(const char *s, long long *v, int n)
{
    for (int i = 0; i < n && *s; i++) {
        v[i] = strtoll(s, (char **) &s, 10);
        if (*s == ',')
            s++;
    }
}

static int ler_aliquotas(const char *s, char (*aliq)[5])
{
    int n = 0;
    while (n < 16 && strlen(s) >= 4) {
        memcpy(aliq[n++], s, 4);
        s += strlen(s) > 4 ? 5 : 4;
    }
    return n;
}

static void escrever(FILE *f)
{
    char buf[1024];
    fprintf(f, "SN=%s\nGT=%lld\nCOO=%ld\nCCF=%ld\nCRZ=%ld\nCRO=%ld\nGNF=%ld\nGRG=%ld\nCDC=%ld\n", ecf.sn, ecf.gt, ecf.coo, ecf.ccf,
            ecf.crz, ecf.cro, ecf.gnf, ecf.grg, ecf.cdc);
    fprintf(f, "CUPOM=%d\nDOC=%s\nALIQUOTAS=", ecf.cupom, ecf.doc);
    for (int i = 0; i < ecf.naliq; i++)
        fprintf(f, "%s%s", i ? "," : "", ecf.aliq[i]);
    lista(buf, ecf.tot, N_TOT);
    fprintf(f, "\nTOT=%s\n", buf);
    for (int i = 0; i < ecf.nitens; i++)
        fprintf(f, "ITEM=%d:%lld:%d\n", ecf.item_t[i], ecf.item_v[i], ecf.item_c[i]);
    fprintf(f, "AJUSTE=%lld\nSUBTOTAL=%lld\nPAGO=%lld\nDIA_MOV=%s\nULTIMO_DOC=%s\n", ecf.ajuste, ecf.subtotal, ecf.pago, ecf.dia_mov,
            ecf.ultimo_doc);
    fprintf(f, "Z=%s,%ld,%ld,%ld,%lld\nZ_ALIQUOTAS=", ecf.z_data, ecf.z_crz, ecf.z_coo, ecf.z_cro, ecf.z_gt);
    for (int i = 0; i < ecf.z_naliq; i++)
        fprintf(f, "%s%s", i ? "," : "", ecf.z_aliq[i]);
    lista(buf, ecf.z_tot, N_TOT);
    fprintf(f, "\nZ_TOT=%s\n", buf);
}

void ecf_inicio(const char *arquivo, const char *prefixo_sn)
{
    char linha[1024];
    pthread_mutex_lock(&trava);
    arquivo_estado = arquivo;
    memset(&ecf, 0, sizeof ecf);
    FILE *f = fopen(arquivo, "r");
    if (!f) {
        char agora[32];
        ecf_agora(agora, "%Y%m%d%H%M%S");
        snprintf(ecf.sn, sizeof ecf.sn, "%.2s%.14s0000", prefixo_sn, agora);
        ecf.cro = 1;
        if ((f = fopen(arquivo, "w"))) {
            escrever(f);
            fclose(f);
        }
        return;
    }
    while (fgets(linha, sizeof linha, f)) {
        linha[strcspn(linha, "\r\n")] = 0;
        char *v = strchr(linha, '=');
        if (!v)
            continue;
        *v++ = 0;
        if (!strcmp(linha, "SN")) snprintf(ecf.sn, sizeof ecf.sn, "%s", v);
        else if (!strcmp(linha, "GT")) ecf.gt = atoll(v);
        else if (!strcmp(linha, "COO")) ecf.coo = atol(v);
        else if (!strcmp(linha, "CCF")) ecf.ccf = atol(v);
        else if (!strcmp(linha, "CRZ")) ecf.crz = atol(v);
        else if (!strcmp(linha, "CRO")) ecf.cro = atol(v);
        else if (!strcmp(linha, "GNF")) ecf.gnf = atol(v);
        else if (!strcmp(linha, "GRG")) ecf.grg = atol(v);
        else if (!strcmp(linha, "CDC")) ecf.cdc = atol(v);
        else if (!strcmp(linha, "CUPOM")) ecf.cupom = atoi(v);
        else if (!strcmp(linha, "DOC")) snprintf(ecf.doc, sizeof ecf.doc, "%s", v);
        else if (!strcmp(linha, "ALIQUOTAS")) ecf.naliq = ler_aliquotas(v, ecf.aliq);
        else if (!strcmp(linha, "TOT")) ler_lista(v, ecf.tot, N_TOT);
        else if (!strcmp(linha, "ITEM") && ecf.nitens < MAX_ITENS) {
            int i = ecf.nitens++;
            sscanf(v, "%d:%lld:%d", &ecf.item_t[i], &ecf.item_v[i], &ecf.item_c[i]);
        }
        else if (!strcmp(linha, "AJUSTE")) ecf.ajuste = atoll(v);
        else if (!strcmp(linha, "SUBTOTAL")) ecf.subtotal = atoll(v);
        else if (!strcmp(linha, "PAGO")) ecf.pago = atoll(v);
        else if (!strcmp(linha, "DIA_MOV")) snprintf(ecf.dia_mov, sizeof ecf.dia_mov, "%s", v);
        else if (!strcmp(linha, "ULTIMO_DOC")) snprintf(ecf.ultimo_doc, sizeof ecf.ultimo_doc, "%s", v);
        else if (!strcmp(linha, "Z")) {
            char *c = strchr(v, ',');
            if (c) {
                snprintf(ecf.z_data, sizeof ecf.z_data, "%.*s", (int) (c - v), v);
                sscanf(c + 1, "%ld,%ld,%ld,%lld", &ecf.z_crz, &ecf.z_coo, &ecf.z_cro, &ecf.z_gt);
            }
        }
        else if (!strcmp(linha, "Z_ALIQUOTAS")) ecf.z_naliq = ler_aliquotas(v, ecf.z_aliq);
        else if (!strcmp(linha, "Z_TOT")) ler_lista(v, ecf.z_tot, N_TOT);
    }
    fclose(f);
}

int ecf_fim(int erro)
{
    if (erro == E_OK) {
        FILE *f = fopen(arquivo_estado, "w");
        if (f) {
            escrever(f);
            fclose(f);
        } else {
            erro = E_ARQUIVO;
        }
    }
    ecf_ultimo_erro = erro;
    pthread_mutex_unlock(&trava);
    return erro;
}

long long ecf_valor(const char *s, int casas)
{
    long long inteiro = 0, fracao = 0;
    int digitos = 0, virgula = strchr(s, ',') != NULL, depois = 0;
    for (; *s; s++) {
        if (*s == ',' || (*s == '.' && !virgula)) {
            depois = 1;
        } else if (*s >= '0' && *s <= '9') {
            if (!depois) {
                inteiro = inteiro * 10 + (*s - '0');
            } else if (digitos < casas + 1) {
                fracao = fracao * 10 + (*s - '0');
                digitos++;
            }
        }
    }
    while (digitos < casas + 1) {
        fracao *= 10;
        digitos++;
    }
    for (int i = 0; i < casas; i++)
        inteiro *= 10;
    return inteiro + (fracao + 5) / 10;
}

int ecf_aliquota(const char *codigo)
{
    if (codigo[0] == 'T' || codigo[0] == 't')
        codigo++;
    if (!strcmp(codigo, "FF") || !strcmp(codigo, "F")) return T_F;
    if (!strcmp(codigo, "II") || !strcmp(codigo, "I")) return T_I;
    if (!strcmp(codigo, "NN") || !strcmp(codigo, "N")) return T_N;
    if (strlen(codigo) != 4 || strspn(codigo, "0123456789") != 4)
        return -1;
    for (int i = 0; i < ecf.naliq; i++)
        if (!strcmp(ecf.aliq[i], codigo))
            return i;
    if (ecf.naliq == 16)
        return -1;
    strcpy(ecf.aliq[ecf.naliq], codigo);   /* an aliquot is programmed on its first sale */
    return ecf.naliq++;
}

int ecf_documento(void)
{
    if (ecf.cupom == 1 || ecf.cupom == 2)
        return E_CUPOM_ABERTO;
    ecf.cupom = 0;
    ecf.doc[0] = 0;
    ecf.nitens = 0;
    ecf.coo++;
    if (!ecf.dia_mov[0])
        ecf_agora(ecf.dia_mov, "%d%m%Y");
    ecf_agora(ecf.ultimo_doc, "%d%m%Y%H%M%S");
    return E_OK;
}

int ecf_abrir_cupom(void)
{
    int e = ecf_documento();
    if (e)
        return e;
    ecf.ccf++;
    ecf.cupom = 1;
    ecf.ajuste = ecf.subtotal = ecf.pago = 0;
    return E_OK;
}

int ecf_vender(int t, long long bruto, long long desconto, long long acrescimo)
{
    if (ecf.cupom != 1)
        return E_SEM_CUPOM;
    if (t < 0)
        return E_ALIQUOTA;
    if (ecf.nitens == MAX_ITENS || bruto <= 0 || desconto > bruto + acrescimo)
        return E_PARAMETRO;
    int i = ecf.nitens++;
    ecf.item_t[i] = t;
    ecf.item_v[i] = bruto - desconto + acrescimo;
    ecf.item_c[i] = 0;
    ecf.tot[t] += ecf.item_v[i];
    ecf.tot[T_DT] += desconto;
    ecf.tot[T_AT] += acrescimo;
    ecf.tot[T_VB] += bruto + acrescimo;
    ecf.gt += bruto + acrescimo;
    return E_OK;
}

int ecf_ajustar_item(long long desconto, long long acrescimo)
{
    int i = ecf.nitens - 1;
    if (ecf.cupom != 1 || i < 0 || ecf.item_c[i] || desconto > ecf.item_v[i] + acrescimo)
        return E_ITEM;
    ecf.item_v[i] += acrescimo - desconto;
    ecf.tot[ecf.item_t[i]] += acrescimo - desconto;
    ecf.tot[T_DT] += desconto;
    ecf.tot[T_AT] += acrescimo;
    ecf.tot[T_VB] += acrescimo;
    ecf.gt += acrescimo;
    return E_OK;
}

static void cancelar(int i)
{
    ecf.tot[ecf.item_t[i]] -= ecf.item_v[i];
    ecf.tot[T_CANT] += ecf.item_v[i];
    ecf.item_c[i] = 1;
}

int ecf_cancelar_item(int n)
{
    if (ecf.cupom != 1 || n < 1 || n > ecf.nitens || ecf.item_c[n - 1])
        return E_ITEM;
    cancelar(n - 1);
    return E_OK;
}

/* The open coupon, or the last document when it is a closed coupon (that takes a COO, and a CCF
   where novo_ccf says the model does so). */
int ecf_cancelar_cupom(int novo_ccf)
{
    if (ecf.cupom == 0)
        return E_SEM_CUPOM;
    if (ecf.cupom == 3) {
        ecf.coo++;
        ecf.ccf += novo_ccf;
        ecf_agora(ecf.ultimo_doc, "%d%m%Y%H%M%S");
    }
    for (int i = 0; i < ecf.nitens; i++)
        if (!ecf.item_c[i])
            cancelar(i);
    if (ecf.ajuste < 0) {
        ecf.tot[T_DT] += ecf.ajuste;
    } else {
        ecf.tot[T_AT] -= ecf.ajuste;
        ecf.tot[T_CANT] += ecf.ajuste;
    }
    ecf.cupom = 0;
    ecf.nitens = 0;
    ecf.ajuste = 0;
    return E_OK;
}

int ecf_totalizar(long long desconto, long long acrescimo)
{
    long long soma = 0;
    if (ecf.cupom != 1)
        return E_SEM_CUPOM;
    for (int i = 0; i < ecf.nitens; i++)
        soma += ecf.item_c[i] ? 0 : ecf.item_v[i];
    if (soma == 0 || desconto >= soma + acrescimo)
        return E_ITEM;
    ecf.ajuste = acrescimo - desconto;
    ecf.tot[T_DT] += desconto;
    ecf.tot[T_AT] += acrescimo;
    ecf.tot[T_VB] += acrescimo;
    ecf.gt += acrescimo;
    ecf.subtotal = soma + ecf.ajuste;
    ecf.cupom = 2;
    return E_OK;
}

int ecf_pagar(long long valor)
{
    if (ecf.cupom != 2)
        return E_SEM_CUPOM;
    if (valor <= 0)
        return E_PAGAMENTO;
    ecf.pago += valor;
    return E_OK;
}

int ecf_encerrar(void)
{
    if (ecf.cupom != 2)
        return E_SEM_CUPOM;
    if (ecf.pago < ecf.subtotal)
        return E_PAGAMENTO;
    ecf.cupom = 3;
    ecf_agora(ecf.ultimo_doc, "%d%m%Y%H%M%S");
    return E_OK;
}

int ecf_abrir_rg(void)
{
    if (!strcmp(ecf.doc, "RG"))
        return E_RELATORIO;
    int e = ecf_documento();
    if (e)
        return e;
    ecf.gnf++;
    ecf.grg++;
    strcpy(ecf.doc, "RG");
    return E_OK;
}

/* A credit/debit slip is tied to the coupon just closed. */
int ecf_abrir_ccd(void)
{
    if (ecf.cupom != 3)
        return ecf.cupom ? E_CUPOM_ABERTO : E_SEM_CUPOM;
    ecf_documento();
    ecf.gnf++;
    ecf.cdc++;
    strcpy(ecf.doc, "CCD");
    return E_OK;
}

int ecf_fechar(const char *doc)
{
    if (strcmp(ecf.doc, doc))
        return E_RELATORIO;
    ecf.doc[0] = 0;
    ecf_agora(ecf.ultimo_doc, "%d%m%Y%H%M%S");
    return E_OK;
}

int ecf_nao_fiscal(int total, long long valor)
{
    if (valor <= 0)
        return E_PARAMETRO;
    int e = ecf_documento();
    if (e)
        return e;
    ecf.gnf++;
    ecf.tot[total] += valor;
    return E_OK;
}

/* Keeps the day as the last Z (cancelling a coupon left open), takes a COO and a CRZ, clears the day. */
int ecf_reducao_z(void)
{
    char dia[9];
    if (ecf.cupom == 1 || ecf.cupom == 2)
        ecf_cancelar_cupom(0);
    strcpy(dia, ecf.dia_mov);
    ecf_documento();
    ecf.crz++;
    strcpy(ecf.z_data, dia[0] ? dia : ecf.dia_mov);
    ecf.z_crz = ecf.crz;
    ecf.z_coo = ecf.coo;
    ecf.z_cro = ecf.cro;
    ecf.z_gt = ecf.gt;
    memcpy(ecf.z_tot, ecf.tot, sizeof ecf.tot);
    ecf.z_naliq = ecf.naliq;
    memcpy(ecf.z_aliq, ecf.aliq, sizeof ecf.aliq);
    memset(ecf.tot, 0, sizeof ecf.tot);
    ecf.dia_mov[0] = 0;
    return E_OK;
}

/* The MF/MFD/Ato Cotepe/mirror exports: a header line and the printer's memory. */
int ecf_exportar(const char *arquivo, const char *titulo, const char *inicio, const char *fim)
{
    FILE *f = fopen(arquivo, "w");
    if (!f)
        return E_ARQUIVO;
    fprintf(f, "%s %s %s %s\n", titulo, ecf.sn, inicio, fim);
    escrever(f);
    fclose(f);
    return E_OK;
}

const char *ecf_mensagem(int erro)
{
    static const char *textos[] = {"Sem erro", "Cupom fiscal aberto", "Cupom fiscal fechado", "Item inexistente ou ja cancelado",
        "Pagamento nao efetuado", "Aliquota nao programada", "Parametro invalido", "Relatorio nao aberto", "Erro ao gravar arquivo"};
    return erro >= 0 && erro <= E_ARQUIVO ? textos[erro] : "Erro desconhecido";
}
