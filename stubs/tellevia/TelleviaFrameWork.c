/*
 * Stand-in for the Daruma fiscal printer framework that tellevia.Tellevia loads from
 * <working dir>/TelleviaFrameWork.dll (built here as an ELF shared library under that name; the
 * vendor's library and the printer can't be had here). It exports only the 34 functions
 * tellevia.Class_Tellevia_Functions calls, with the output layouts that class parses, and behaves
 * as a plain fiscal printer from its inputs through the common core stubs/ecf (state in
 * ECF_Tellevia.txt in the working directory). Every command returns 1 (the printer answered);
 * a refusal is the error code that rStatusUltimoCmdInt gives and eInterpretarErro spells out.
 */
#include "../ecf/ecf.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define INICIO() ecf_inicio("ECF_Tellevia.txt", "DR")

static int fim(int erro)
{
    ecf_fim(erro);
    return 1;
}

int rStatusUltimoCmdInt_ECF_Tellevia(int *erro, int *aviso)
{
    erro[0] = ecf_ultimo_erro;
    aviso[0] = 0;
    return 1;
}

int eInterpretarRetorno_ECF_Tellevia(int codigo, char *texto)
{
    snprintf(texto, 300, "%s", codigo == 1 ? "Operacao realizada com sucesso" : "Erro durante a execu\xe7\xe3o");
    return 1;
}

int eInterpretarErro_ECF_Tellevia(int codigo, char *texto)
{
    snprintf(texto, 300, "%s", ecf_mensagem(codigo));
    return 1;
}

int eInterpretarAviso_ECF_Tellevia(int codigo, char *texto)
{
    snprintf(texto, 300, "%s", codigo ? "Aviso desconhecido" : "Sem aviso");
    return 1;
}

int rVerificarImpressoraLigada_ECF_Tellevia(void) { INICIO(); return fim(E_OK); }
int eAbrirGaveta_ECF_Tellevia(void) { INICIO(); return fim(E_OK); }
int regAlterarValor_Tellevia(const char *chave, const char *valor) { INICIO(); return fim(E_OK); }

/* Only int[0] is written: 1 while a fiscal coupon is open. */
int rCFVerificarStatus_ECF_Tellevia(char *status, int *valor)
{
    INICIO();
    valor[0] = ecf.cupom == 1 || ecf.cupom == 2;
    return fim(E_OK);
}

/* Cancels the open coupon, or the last one closed (the cancel coupon then takes a COO and a CCF). */
int iCFCancelar_ECF_Tellevia(void)
{
    INICIO();
    return fim(ecf_cancelar_cupom(1));
}

int iLeituraX_ECF_Tellevia(void)
{
    INICIO();
    return fim(ecf_documento());
}

int iReducaoZ_ECF_Tellevia(const char *data, const char *hora)
{
    INICIO();
    return fim(ecf_reducao_z());
}

/* The first item opens the coupon. tipo: "A$"/"D$" money or "A%"/"D%" percent of the item. */
int iCFVender_ECF_Tellevia(const char *aliquota, const char *quantidade, const char *preco, const char *tipo, const char *valor,
        const char *codigo, const char *unidade, const char *descricao)
{
    INICIO();
    int e = ecf.cupom == 1 ? E_OK : ecf_abrir_cupom();
    long long bruto = (ecf_valor(quantidade, 3) * ecf_valor(preco, 2) + 500) / 1000;
    long long v = ecf_valor(valor, 2);
    if (tipo[1] == '%')
        v = (bruto * v + 5000) / 10000;
    if (!e)
        e = ecf_vender(ecf_aliquota(aliquota), bruto, tipo[0] == 'D' ? v : 0, tipo[0] == 'A' ? v : 0);
    return fim(e);
}

int iCFVenderSemDesc_ECF_Tellevia(const char *aliquota, const char *quantidade, const char *preco, const char *codigo,
        const char *unidade, const char *descricao)
{
    return iCFVender_ECF_Tellevia(aliquota, quantidade, preco, "D$", "0", codigo, unidade, descricao);
}

int iCFCancelarItem_ECF_Tellevia(const char *item)
{
    INICIO();
    return fim(ecf_cancelar_item(atoi(item)));
}

int iCFTotalizarCupom_ECF_Tellevia(const char *tipo, const char *valor)
{
    INICIO();
    long long soma = 0, v = ecf_valor(valor, 2);
    for (int i = 0; i < ecf.nitens; i++)
        soma += ecf.item_c[i] ? 0 : ecf.item_v[i];
    if (tipo[1] == '%')
        v = (soma * v + 5000) / 10000;
    return fim(ecf_totalizar(tipo[0] == 'D' ? v : 0, tipo[0] == 'A' ? v : 0));
}

int iCFIdentificarConsumidor_ECF_Tellevia(const char *nome, const char *endereco, const char *documento)
{
    INICIO();
    return fim(ecf.cupom == 1 || ecf.cupom == 2 ? E_OK : E_SEM_CUPOM);
}

int iCFEfetuarPagamentoFormatado_ECF_Tellevia(const char *forma, const char *valor)
{
    INICIO();
    return fim(ecf_pagar(ecf_valor(valor, 2)));
}

int iCFEncerrarPadrao_ECF_Tellevia(void)
{
    INICIO();
    return fim(ecf_encerrar());
}

int iCCDAbrirSimplificado_ECF_Tellevia(const char *forma, const char *parcelas, const char *documento, const char *valor)
{
    INICIO();
    return fim(ecf_abrir_ccd());
}

int iCCDImprimirTexto_ECF_Tellevia(const char *texto)
{
    INICIO();
    return fim(strcmp(ecf.doc, "CCD") ? E_RELATORIO : E_OK);
}

int iCCDFechar_ECF_Tellevia(void)
{
    INICIO();
    return fim(ecf_fechar("CCD"));
}

int iRGAbrirPadrao_ECF_Tellevia(void)
{
    INICIO();
    return fim(ecf_abrir_rg());
}

int iRGImprimirTexto_ECF_Tellevia(const char *texto)
{
    INICIO();
    return fim(strcmp(ecf.doc, "RG") ? E_RELATORIO : E_OK);
}

int iRGFechar_ECF_Tellevia(void)
{
    INICIO();
    return fim(ecf_fechar("RG"));
}

int iSangria_ECF_Tellevia(const char *valor, const char *mensagem)
{
    INICIO();
    return fim(ecf_nao_fiscal(T_SANGRIA, ecf_valor(valor, 2)));
}

int iSuprimento_ECF_Tellevia(const char *valor, const char *mensagem)
{
    INICIO();
    return fim(ecf_nao_fiscal(T_SUPRIMENTO, ecf_valor(valor, 2)));
}

int iMFLer_ECF_Tellevia(const char *inicio, const char *final)
{
    INICIO();
    return fim(ecf_documento());
}

static void campo(char *registro, int posicao, int largura, long long valor)
{
    char texto[32];
    sprintf(texto, "%0*lld", largura, valor);
    memcpy(registro + posicao, texto, largura);
}

/*
 * The last Z, 1164 characters: movement date [0,8), GT [8,26), DT [44,58), Can-T [72,86),
 * AT [100,114), the 16 aliquot totals [128,352), F1 [352,366), I1 [380,394), N1 [408,422),
 * sangria [520,534), suprimento [534,548), CRO [922,926), CRZ [926,930), COO [934,940).
 */
static void ultima_z(char *r)
{
    memset(r, '0', 1164);
    memcpy(r, ecf.z_data[0] ? ecf.z_data : "00000000", 8);
    campo(r, 8, 18, ecf.z_gt);
    campo(r, 44, 14, ecf.z_tot[T_DT]);
    campo(r, 72, 14, ecf.z_tot[T_CANT]);
    campo(r, 100, 14, ecf.z_tot[T_AT]);
    for (int i = 0; i < 16; i++)
        campo(r, 128 + 14 * i, 14, ecf.z_tot[i]);
    campo(r, 352, 14, ecf.z_tot[T_F]);
    campo(r, 380, 14, ecf.z_tot[T_I]);
    campo(r, 408, 14, ecf.z_tot[T_N]);
    campo(r, 520, 14, ecf.z_tot[T_SANGRIA]);
    campo(r, 534, 14, ecf.z_tot[T_SUPRIMENTO]);
    campo(r, 922, 4, ecf.z_cro);
    campo(r, 926, 4, ecf.z_crz);
    campo(r, 934, 6, ecf.z_coo);
}

/* Exactly the field's width, no terminator (the serial number has room for one). */
int rRetornarInformacao_ECF_Tellevia(const char *indice, char *saida)
{
    char r[1165];
    int largura;
    INICIO();
    switch (atoi(indice)) {
        case 1: largura = 18; campo(r, 0, 18, ecf.gt); break;
        case 23: largura = 3; campo(r, 0, 3, ecf.cro); break;
        case 24: largura = 4; campo(r, 0, 4, ecf.crz); break;
        case 26: largura = 6; campo(r, 0, 6, ecf.coo); break;
        case 28: largura = 6; campo(r, 0, 6, ecf.gnf); break;
        case 30: largura = 6; campo(r, 0, 6, ecf.ccf); break;
        case 33: largura = 6; campo(r, 0, 6, ecf.grg); break;
        case 45: largura = 4; campo(r, 0, 4, ecf.cdc); break;
        case 66: largura = 14; ecf_agora(r, "%d%m%Y%H%M%S"); break;
        case 73: largura = 14; memcpy(r, ecf.ultimo_doc[0] ? ecf.ultimo_doc : "00000000000000", 14); break;
        case 78: largura = 21; snprintf(r, 21, "%-20s", ecf.sn); break;
        case 140: largura = 1164; ultima_z(r); break;
        default: return fim(E_PARAMETRO);
    }
    memcpy(saida, r, largura);
    return fim(E_OK);
}

int rRetornarVendaBruta_ECF_Tellevia(char *saida)
{
    INICIO();
    campo(saida, 0, 18, ecf.tot[T_VB]);
    return fim(E_OK);
}

/* The 16 aliquots, "T1800;" each, "T0000;" for the unprogrammed ones. */
int rLerAliquotas_ECF_Tellevia(char *saida)
{
    INICIO();
    saida[0] = 0;
    for (int i = 0; i < 16; i++)
        sprintf(saida + strlen(saida), "T%s;", i < ecf.naliq ? ecf.aliq[i] : "0000");
    return fim(E_OK);
}

int rEfetuarDownloadMF_ECF_Tellevia(const char *arquivo)
{
    INICIO();
    return fim(ecf_exportar(arquivo, "MF", "", ""));
}

int rEfetuarDownloadMFD_ECF_Tellevia(const char *tipo, const char *inicio, const char *final, const char *arquivo)
{
    INICIO();
    return fim(ecf_exportar(arquivo, "MFD", inicio, final));
}

/* The Ato Cotepe 17/04 file the Java signs: ATO_<relatorio>_COO.TXT. */
int rGerarRelatorio_ECF_Tellevia(const char *relatorio, const char *tipo, const char *inicio, const char *final)
{
    char arquivo[256];
    INICIO();
    snprintf(arquivo, sizeof arquivo, "ATO_%s_COO.TXT", relatorio);
    return fim(ecf_exportar(arquivo, "ATO COTEPE 17/04", inicio, final));
}

int rGerarEspelhoMFD_ECF_Tellevia(const char *tipo, const char *inicio, const char *final)
{
    INICIO();
    return fim(ecf_exportar("Espelho_MFD.txt", "ESPELHO MFD", inicio, final));
}
