/*
 * Common core of the fiscal printer (ECF) stand-ins stubs/epson and stubs/tellevia: the memory of
 * a plain printer (serial number, grand total, counters, the day's totals per aliquot, the last Z
 * and the open coupon), kept in a text file in the working directory, and the documents that
 * change it. Each exported library function runs between ecf_inicio() and ecf_fim(), which
 * serialise the calls (the Java calls from several threads) and load/save the file. Money is in
 * cents; dates come from the machine's clock.
 */
#ifndef ECF_H
#define ECF_H

/* Internal to each library (both may be loaded in one process). */
#pragma GCC visibility push(hidden)

/* Totals: 0-15 the programmed aliquots, then these. */
enum { T_F = 16, T_I, T_N, T_DT, T_AT, T_CANT, T_SANGRIA, T_SUPRIMENTO, T_VB, N_TOT };

/* Refusals (0 = done). */
enum { E_OK, E_CUPOM_ABERTO, E_SEM_CUPOM, E_ITEM, E_PAGAMENTO, E_ALIQUOTA, E_PARAMETRO, E_RELATORIO, E_ARQUIVO };

#define MAX_ITENS 999

typedef struct {
    char sn[21];
    long long gt, tot[N_TOT];
    long coo, ccf, crz, cro, gnf, grg, cdc;
    int cupom;              /* 0 none, 1 selling, 2 totalized (payments), 3 closed (last document) */
    char doc[4];            /* open non-fiscal document: "", "RG" or "CCD" */
    int naliq;
    char aliq[16][5];       /* "1800" */
    int nitens, item_t[MAX_ITENS], item_c[MAX_ITENS];
    long long item_v[MAX_ITENS], ajuste, subtotal, pago;
    char dia_mov[9];        /* ddMMyyyy of the first document after the last Z, "" if none */
    char ultimo_doc[15];    /* ddMMyyyyHHmmss */
    /* last Z */
    char z_data[9];
    long z_crz, z_coo, z_cro;
    long long z_gt, z_tot[N_TOT];
    int z_naliq;
    char z_aliq[16][5];
} Ecf;

extern Ecf ecf;
extern __thread int ecf_ultimo_erro;   /* the last command's refusal, per calling thread */

void ecf_inicio(const char *arquivo, const char *prefixo_sn);
int ecf_fim(int erro);          /* saves when erro == E_OK, unlocks, returns erro */
void ecf_agora(char *out, const char *formato);
long long ecf_valor(const char *s, int casas);  /* "1.234,56" / "1234.56" / digits with implied decimals when casas >= 0 */
int ecf_aliquota(const char *codigo);           /* "1800", "T1800", "FF"/"F", "II", "NN" -> total index, -1 */
int ecf_documento(void);                        /* a new non-fiscal document: COO */
int ecf_abrir_cupom(void);
int ecf_vender(int t, long long bruto, long long desconto, long long acrescimo);
int ecf_ajustar_item(long long desconto, long long acrescimo);  /* the last item */
int ecf_cancelar_item(int n);
int ecf_cancelar_cupom(int novo_ccf);
int ecf_totalizar(long long desconto, long long acrescimo);
int ecf_pagar(long long valor);
int ecf_encerrar(void);
int ecf_abrir_rg(void);
int ecf_abrir_ccd(void);
int ecf_fechar(const char *doc);
int ecf_nao_fiscal(int total, long long valor);
int ecf_reducao_z(void);
int ecf_exportar(const char *arquivo, const char *titulo, const char *inicio, const char *fim);
const char *ecf_mensagem(int erro);

#pragma GCC visibility pop

#endif
