/*
 * Stand-in for the Epson fiscal printer library libInterfaceEpson.so (the vendor's library and
 * the printer can't be had here). It exports only the 38 functions epson.Class_Epson_Functions
 * calls, with the output layouts that class parses, and behaves as a plain fiscal printer from
 * its inputs through the common core stubs/ecf (state in ECF_Epson.txt in the working directory).
 * Every command returns 0 when done and the core's refusal code otherwise. Found by the Java
 * through -Djna.library.path.
 */
#include "../ecf/ecf.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define INICIO() ecf_inicio("ECF_Epson.txt", "EP")

/* Digits with dec implied decimals, rescaled to want decimals. */
static long long escala(const char *digitos, int dec, int want)
{
    long long v = atoll(digitos);
    for (; dec < want; dec++)
        v *= 10;
    for (; dec > want; dec--)
        v = (v + 5) / 10;
    return v;
}

static void zeros(char *out, int de, int ate)
{
    memset(out + de, '0', ate - de);
    out[ate] = 0;
}

int EPSON_Serial_Abrir_PortaEX(void) { return 0; }
int EPSON_Sys_Log(char *caminho, int acao) { return 0; }
int EPSON_Config_Habilita_CAT52_Auto(int acao) { return 0; }
int EPSON_Config_Habilita_PAFECF_Auto(int acao) { return 0; }
int EPSON_Config_Habilita_Sintegra_Auto(int acao) { return 0; }
int EPSON_Config_Habilita_EAD(int habilita) { return 0; }
int EPSON_Impressora_Abrir_Gaveta(void) { return 0; }
int EPSON_RelatorioFiscal_Abrir_Jornada(void) { return 0; }

int EPSON_Obter_Estado_ImpressoraEX(char *impressora, char *fiscal, char *retorno, char *mensagem)
{
    zeros(impressora, 0, 16);
    zeros(fiscal, 0, 16);
    zeros(retorno, 0, 4);
    snprintf(mensagem, 101, "%s", ecf_mensagem(ecf_ultimo_erro));
    return 0;
}

int EPSON_Obter_Estado_Cupom(char *estado)
{
    INICIO();
    strcpy(estado, ecf.cupom == 1 || ecf.cupom == 2 ? "01" : "00");
    zeros(estado, 2, 56);
    return ecf_fim(E_OK);
}

int EPSON_Fiscal_Abrir_Cupom(char *cnpj, char *razao, char *endereco1, char *endereco2, int posicao)
{
    INICIO();
    return ecf_fim(ecf_abrir_cupom());
}

int EPSON_Fiscal_Vender_Item(char *codigo, char *descricao, char *quantidade, int casas_qtd, char *unidade, char *preco, int casas_preco,
        char *aliquota, int linhas)
{
    INICIO();
    long long bruto = (escala(quantidade, casas_qtd, 3) * escala(preco, casas_preco, 2) + 500) / 1000;
    return ecf_fim(ecf_vender(ecf_aliquota(aliquota), bruto, 0, 0));
}

static long long percentual(const char *valor, int casas, int percentagem, long long base)
{
    long long v = escala(valor, casas, 2);
    return percentagem ? (base * v + 5000) / 10000 : v;
}

int EPSON_Fiscal_Desconto_Acrescimo_Item(char *valor, int casas, int desconto, int percentagem)
{
    INICIO();
    long long v = percentual(valor, casas, percentagem, ecf.nitens ? ecf.item_v[ecf.nitens - 1] : 0);
    return ecf_fim(ecf_ajustar_item(desconto ? v : 0, desconto ? 0 : v));
}

int EPSON_Fiscal_Desconto_Acrescimo_Subtotal(char *valor, int casas, int desconto, int percentagem)
{
    INICIO();
    long long soma = 0;
    for (int i = 0; i < ecf.nitens; i++)
        soma += ecf.item_c[i] ? 0 : ecf.item_v[i];
    long long v = percentual(valor, casas, percentagem, soma);
    return ecf_fim(ecf_totalizar(desconto ? v : 0, desconto ? 0 : v));
}

/* The first payment totalizes a coupon with no subtotal discount or surcharge. */
int EPSON_Fiscal_Pagamento(char *forma, char *valor, int casas, char *descricao1, char *descricao2)
{
    INICIO();
    int e = ecf.cupom == 1 ? ecf_totalizar(0, 0) : E_OK;
    return ecf_fim(e ? e : ecf_pagar(escala(valor, casas, 2)));
}

int EPSON_Fiscal_Imprimir_MensagemEX(char *texto)
{
    INICIO();
    return ecf_fim(ecf.cupom != 2 ? E_SEM_CUPOM : ecf.pago < ecf.subtotal ? E_PAGAMENTO : E_OK);
}

int EPSON_Fiscal_Fechar_Cupom(int cortar, int adicional)
{
    INICIO();
    return ecf_fim(ecf_encerrar());
}

int EPSON_Fiscal_Cancelar_Item(char *item)
{
    INICIO();
    return ecf_fim(ecf_cancelar_item(atoi(item)));
}

int EPSON_Fiscal_Cancelar_Cupom(void)
{
    INICIO();
    return ecf_fim(ecf_cancelar_cupom(0));
}

int EPSON_NaoFiscal_Abrir_Relatorio_Gerencial(char *numero)
{
    INICIO();
    return ecf_fim(ecf_abrir_rg());
}

int EPSON_NaoFiscal_Imprimir_Linha(char *linha)
{
    INICIO();
    return ecf_fim(strcmp(ecf.doc, "RG") ? E_RELATORIO : E_OK);
}

int EPSON_NaoFiscal_Imprimir_LinhaEX(char *linha)
{
    return EPSON_NaoFiscal_Imprimir_Linha(linha);
}

int EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(int cortar)
{
    INICIO();
    return ecf_fim(ecf_fechar("RG"));
}

int EPSON_NaoFiscal_Sangria(char *valor, int casas)
{
    INICIO();
    return ecf_fim(ecf_nao_fiscal(T_SANGRIA, escala(valor, casas, 2)));
}

int EPSON_NaoFiscal_Fundo_Troco(char *valor, int casas)
{
    INICIO();
    return ecf_fim(ecf_nao_fiscal(T_SUPRIMENTO, escala(valor, casas, 2)));
}

int EPSON_RelatorioFiscal_LeituraX(void)
{
    INICIO();
    return ecf_fim(ecf_documento());
}

int EPSON_RelatorioFiscal_RZEX(int horario_verao)
{
    INICIO();
    return ecf_fim(ecf_reducao_z());
}

int EPSON_RelatorioFiscal_Leitura_MF(char *inicio, char *fim, int tipo, char *buffer, char *arquivo, int *tamanho, int tam_buffer)
{
    INICIO();
    int e = ecf_documento();
    if (!e) {
        snprintf(buffer, tam_buffer, "LEITURA DA MEMORIA FISCAL %s %s %s CRZ %04ld", ecf.sn, inicio, fim, ecf.crz);
        tamanho[0] = strlen(buffer);
    }
    return ecf_fim(e);
}

/* COO@0 CRZ@8 CRO@14 GNF@18 CDC@24 GRG@36 CCF@42, 84 characters. */
int EPSON_Obter_Contadores(char *dados)
{
    INICIO();
    sprintf(dados, "%06ld00%04ld00%04ld%06ld%06ld000000%06ld%06ld", ecf.coo, ecf.crz, ecf.cro, ecf.gnf, ecf.cdc, ecf.grg, ecf.ccf);
    zeros(dados, 48, 84);
    return ecf_fim(E_OK);
}

int EPSON_Obter_Hora_Relogio(char *dados)
{
    ecf_agora(dados, "%d%m%Y%H%M%S");
    return 0;
}

int EPSON_Obter_Informacao_Ultimo_Documento(char *dados)
{
    INICIO();
    sprintf(dados, "00%s", ecf.ultimo_doc[0] ? ecf.ultimo_doc : "00000000000000");
    zeros(dados, 16, 30);
    return ecf_fim(E_OK);
}

/* The day's gross sales and the last Z's, 15 digits with 2 implied decimals. */
int EPSON_Obter_Venda_Bruta(char *atual, char *anterior)
{
    INICIO();
    sprintf(atual, "%015lld", ecf.tot[T_VB]);
    sprintf(anterior, "%015lld", ecf.z_tot[T_VB]);
    return ecf_fim(E_OK);
}

int EPSON_Obter_GT(char *dados)
{
    INICIO();
    sprintf(dados, "%018lld", ecf.gt);
    return ecf_fim(E_OK);
}

/* Serial number at [20,40). */
int EPSON_Obter_Dados_Impressora(char *dados)
{
    INICIO();
    sprintf(dados, "%-20s%-20s%-68s", "EPSON", ecf.sn, "");
    return ecf_fim(E_OK);
}

/*
 * The last Z, 1168 characters: [0,104) movement date, CRZ, COO, CRO, GT; 9 slots of 17 digits
 * from 104 (0 Can-T, 3 DT, 6 AT); 24 aliquot codes of 5 from 257; 24 totals of 17 from 383 (one
 * per code); 20 non-fiscal totals of 17 from 817 (13 digits used: sangria, suprimento).
 */
int EPSON_Obter_Dados_Ultima_RZ(char *dados)
{
    INICIO();
    zeros(dados, 0, 1168);
    char cabecalho[64];
    sprintf(cabecalho, "%-8.8s%04ld%06ld%04ld%018lld", ecf.z_data[0] ? ecf.z_data : "00000000", ecf.z_crz, ecf.z_coo, ecf.z_cro, ecf.z_gt);
    memcpy(dados, cabecalho, strlen(cabecalho));
    long long slot[9] = {ecf.z_tot[T_CANT], 0, 0, ecf.z_tot[T_DT], 0, 0, ecf.z_tot[T_AT], 0, 0};
    char campo[24];
    for (int i = 0; i < 9; i++) {
        sprintf(campo, "%017lld", slot[i]);
        memcpy(dados + 104 + 17 * i, campo, 17);
    }
    for (int j = 0; j < 24; j++) {
        long long v = 0;
        if (j < ecf.z_naliq) {
            sprintf(campo, "T%s", ecf.z_aliq[j]);
            v = ecf.z_tot[j];
        } else {
            sprintf(campo, "%-5s", j == T_F ? "F" : j == T_I ? "I" : j == T_N ? "N" : "");
            v = j >= T_F && j <= T_N ? ecf.z_tot[j] : 0;
        }
        memcpy(dados + 257 + 5 * j, campo, 5);
        sprintf(campo, "%017lld", v);
        memcpy(dados + 383 + 17 * j, campo, 17);
    }
    sprintf(campo, "%013lld", ecf.z_tot[T_SANGRIA]);
    memcpy(dados + 817, campo, 13);
    sprintf(campo, "%013lld", ecf.z_tot[T_SUPRIMENTO]);
    memcpy(dados + 834, campo, 13);
    return ecf_fim(E_OK);
}

int EPSON_Obter_Arquivo_Binario_MF(char *arquivo)
{
    INICIO();
    return ecf_fim(ecf_exportar(arquivo, "MF", "", ""));
}

int EPSON_Obter_Arquivo_Binario_MFD(char *arquivo)
{
    INICIO();
    return ecf_fim(ecf_exportar(arquivo, "MFD", "", ""));
}

/* Ato Cotepe 17/04 (<saida>_CTP.TXT) or the MFD mirror (<saida>_ESP.TXT). */
int EPSON_Obter_Dados_MF_MFD(char *inicio, char *fim, int tipo_entrada, int espelhos, int ato_cotepe, int sintegra, char *saida)
{
    char arquivo[512];
    INICIO();
    snprintf(arquivo, sizeof arquivo, "%s%s", saida, espelhos ? "_ESP.TXT" : "_CTP.TXT");
    return ecf_fim(ecf_exportar(arquivo, espelhos ? "ESPELHO MFD" : "ATO COTEPE 17/04", inicio, fim));
}
