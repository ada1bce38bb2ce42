/*
 * Binds, through JNA, the functions a native Windows DLL exports so Java code can drive the
 * cheque, DUAL, ECF and MODEM function groups named by each method's suffix, plus framework-wide
 * functions. The single shared INSTANCE is the entry point: callers invoke its methods and JNA
 * forwards each call to the native function of the same name, converting arguments on the way in.
 * Every method returns an int from the native side. Any further result comes back through
 * PointerByReference, int[] or byte[] arguments, which the caller allocates before the call and
 * reads after it. Any state kept between calls lives inside the DLL, since the Java side holds
 * nothing but INSTANCE.
 */
package tellevia;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.PointerByReference;

/**
 * Java parameter names never reach the DLL. JNA matches each method to a native export by its
 * exact name and passes arguments by position and type. A method whose name the DLL does not
 * export still compiles and loads; JNA looks the symbol up on the first call and throws
 * UnsatisfiedLinkError there. Each String argument becomes a NUL-terminated native string in JNA's
 * configured encoding, and a null String is passed as a NULL pointer.
 */
public interface Tellevia extends Library {
    /**
     * Fields of an interface are implicitly public static final, so the DLL is loaded once, when
     * the interface is first initialized. The path comes from user.dir, the JVM's working
     * directory at launch, not the jar's folder: a JVM started from C:\app loads
     * C:\app/TelleviaFrameWork.dll. If loading fails, the first access throws
     * ExceptionInInitializerError and later accesses throw NoClassDefFoundError, so the whole
     * interface becomes unusable. The DLL's bitness must match the JVM's. The proxy adds no
     * locking, so concurrent calls reach the native code at the same time.
     */
    static Tellevia INSTANCE = Native.loadLibrary(System.getProperty("user.dir") + "/TelleviaFrameWork.dll", Tellevia.class);

    // Funções de cheque e da impressora DUAL
    int confCorrigirGeometria_CHEQUE_Tellevia(String Banco, String PosicaoData, String PosicaoFavorecido,
                                          String PosicaoValor, String PosicaoSuperiorExtenso, String PosicaoInferiorExtenso,
                                          String TamanhoMinimoLinhaExtenso, String MontagemExtenso, String MargemEsquerda,
                                          String Altura, String Largura, String EspacamentoLinha, String TamanhoFonte,
                                          String Rotacao, String MudarVerso, String Exception);

    int iAtributo_CHEQUE_Tellevia(String atributo);

    int iAutenticar_CHEQUE_Tellevia(String Banco, String NumeroDaCasa);

    int iImprimirVerso_CHEQUE_Tellevia(String string);

    /**
     * The value comes before the payee and the amount in words, unlike in iImprimir_CHEQUE_Tellevia.
     */
    int iImprimirVertical_CHEQUE_Tellevia(String Banco, String StringData, String StringValor, String StringFavorecido,
                                      String StringExtenso, String StringCidade);

    /**
     * Parameter order differs from iImprimirVertical_CHEQUE_Tellevia: here the amount in words comes
     * before the value. Arguments are matched by position only, so swapping them compiles but
     * prints the wrong fields.
     */
    int iImprimir_CHEQUE_Tellevia(String Banco, String StringData, String StringExtenso, String StringValor,
                              String StringFavorecido, String StringCidade);

    int iAcionarGaveta_DUAL_TelleviaFramework();

    int iAutenticarDocumento_DUAL_TelleviaFramework(String Texto, String Linhas, String Velocidade);

    /**
     * Unlike the string-typed reg* setters in this group, both cutter settings go to native code
     * as plain 32-bit ints.
     */
    int iConfigurarGuilhotina_DUAL_TelleviaFramework(int LinhasParaCorte, int LinhasPosicao);

    int iEnviarBMP_DUAL_TelleviaFramework(String BMPFileName);

    int iImprimirArquivo_DUAL_TelleviaFramework(String Arquivo);

    /**
     * The text goes as a native string and the configuration flag as a native int in one call.
     */
    int iImprimirTexto_DUAL_TelleviaFramework(String Texto, int ParametroDeConfiguracao);

    int iLimparBuffer_DUAL_TelleviaFramework();

    int iReinicializar_DUAL_TelleviaFramework();

    int rStatusDocumento_DUAL_TelleviaFramework();

    /**
     * The status comes back in StatusDaGaveta[0]. JNA copies the array into native memory for the
     * call and back afterwards, so pass an array of at least one element and read it after the
     * call returns.
     */
    int rStatusGaveta_DUAL_TelleviaFramework(int[] StatusDaGaveta);

    int rStatusGuilhotina_DUAL_TelleviaFramework();

    int rStatusImpressora_DUAL_TelleviaFramework();

    /**
     * Settings in this group go as strings even where a number or flag might be expected, so the
     * caller formats each value as text before the call.
     */
    int regAguardarProcesso_DUAL_TelleviaFramework(String Set);

    int regCodePageAutomatico_DUAL_TelleviaFramework(String Set);

    int regEnterFinal_DUAL_TelleviaFramework(String Set);

    /**
     * Takes two strings matched by position only, so swapping Caminho and Conteudo still compiles.
     */
    int regGeral_DUAL_Tellevia(String Caminho, String Conteudo);

    int regInicializou_DUAL_TelleviaFramework(String Set);

    int regLinhasGuilhotina_DUAL_TelleviaFramework(String Set);

    int regModoGaveta_DUAL_TelleviaFramework(String Set);

    int regPortaComunicacao_DUAL_TelleviaFramework(String Porta);

    int regTabulacao_DUAL_TelleviaFramework(String Set);

    int regTermica_DUAL_TelleviaFramework(String Set);

    int regVelocidade_DUAL_TelleviaFramework(String Velocidade);

    int regZeroCortado_DUAL_TelleviaFramework(String Set);

    // Função do Firmware do ECF
    int confCFBPProgramarUF_ECF_Tellevia(String UF);

    int confCadastrarPadrao_ECF_Tellevia(String CodAliquota, String StAliquota);

    /**
     * Compared with confCadastrarPadrao_ECF_Tellevia, this variant inserts Indice between
     * CodAliquota and StAliquota, so the arguments shift by one place.
     */
    int confCadastrar_ECF_Tellevia(String CodAliquota, String Indice, String StAliquota);

    int confDesabilitarHorarioVerao_ECF_Tellevia();

    int confDesabilitarModoPreVenda_ECF_Tellevia();

    int confHabilitarHorarioVerao_ECF_Tellevia();

    int confHabilitarModoPreVenda_ECF_Tellevia();

    int confModoMELLETRO_Tellevia(String Avisos, String Erros, String InfoEstendida);

    /**
     * Five generically named strings that only their order tells apart.
     */
    int confProgramarAvancoPapel_ECF_Tellevia(String parametro1, String parametro2, String parametro3, String parametro4, String parametro5);

    int confProgramarIDLoja_ECF_Tellevia(String IDLoja);

    int confProgramarOperador_ECF_Tellevia(String Operador);

    int eAbrirGaveta_ECF_Tellevia();

    int eAcionarGuilhotina_ECF_Tellevia(String Parametros);

    int eAguardarCompactacao_ECF_Tellevia();

    int eBuscarPortaVelocidade_ECF_Tellevia();

    int eCarregarBitmapPromocional_ECF_Tellevia(String ParametroDeConfiguracao, String Leitura, String Dados);

    int eEjetarCheque_ECF_Tellevia();

    /**
     * The command length travels as an int separate from the string. JNA sends the String as
     * encoded bytes plus a terminating NUL, so the caller keeps tamanhoComando consistent with
     * what gets encoded. The timeout also goes as a native int.
     */
    int eEnviarComando_ECF_Tellevia(String comando, int tamanhoComando, int timeout);

    /**
     * The caller allocates mensagem. JNA passes its memory to the native call and copies the
     * contents back, but sends no length, so the array must already be as large as anything
     * written into it. If the written text is NUL-terminated, Native.toString(mensagem) reads it
     * up to the first zero byte.
     */
    int eInterpretarAviso_ECF_Tellevia(int codigoDaMensagem, byte[] mensagem);

    int eInterpretarErro_ECF_Tellevia(int codigoDaMensagem, byte[] mensagem);

    int eInterpretarRetorno_ECF_Tellevia(int codigoDaMensagem, byte[] mensagem);

    /**
     * Both eMemoriaFiscal_ECF_Tellevia overloads bind to the same native export. JNA passes a Java
     * boolean as a 32-bit int, 1 or 0, so the boolean form sends the same width as the int form,
     * and Java overload resolution alone picks which one runs.
     */
    int eMemoriaFiscal_ECF_Tellevia(String String1, String String2, int Int3, String String4);

    int eMemoriaFiscal_ECF_Tellevia(String String1, String String2, boolean Boolean3, String String4);

    int ePAFAtualizarGT_ECF_Tellevia(String GT, String DataInicial, String DataFinal, String DLLFile);

    int ePAFCadastrar_ECF_Tellevia(String CNPJ, String Razao, String Nome, String IE);

    int ePAFValidarDados_ECF_Tellevia(String GT, String dataHoraMemFiscal, String dataUltimaAtualizacao, String Dll);

    int eRSAAssinarArquivo_ECF_Tellevia(String Mensagem, String Chave);

    int eRetornarAviso_ECF_Tellevia();

    int eRetornarErro_ECF_Tellevia();

    /**
     * After the call, retorno.getValue() holds the Pointer the native function wrote; read text
     * from it with getString(0). If nothing was written, the value stays null and getString throws
     * NullPointerException.
     */
    int eRetornarPortasCOM_ECF_Tellevia(PointerByReference retorno);

    /**
     * The boolean goes to native code as a 32-bit int, 1 for true and 0 for false.
     */
    int eTEF_EsperarArquivo_ECF_Tellevia(String String1, int Int2, boolean Boolean3);

    int eTEF_SetarFoco_ECF_Tellevia(String String1);

    int eTEF_TravarTeclado_ECF_Tellevia(boolean Boolean1);

    int iCCDAbrirPadrao_ECF_Tellevia();

    int iCCDAbrirSimplificado_ECF_Tellevia(String String1, String String2, String String3, String String4);

    int iCCDAbrir_ECF_Tellevia(String String1, String String2, String String3, String String4, String String5, String String6, String String7);

    int iCCDEstornarPadrao_ECF_Tellevia();

    int iCCDEstornar_ECF_Tellevia(String String1, String String2, String String3, String String4);

    int iCCDFechar_ECF_Tellevia();

    int iCCDImprimirArquivo_ECF_Tellevia(String String1);

    int iCCDImprimirTexto_ECF_Tellevia(String Texto);

    int iCCDSegundaVia_ECF_Tellevia();

    int iCFAbrirPadrao_ECF_Tellevia();

    int iCFAbrir_ECF_Tellevia(String String1, String String2, String String3);

    /**
     * Thirteen positional strings with generic names, so a shifted argument still compiles and is
     * sent in the wrong slot.
     */
    int iCFBPAbrir_ECF_Tellevia(String String1, String String2, String String3, String String4, String String5, String String6, String String7, String String8, String String9, String String10, String String11, String String12, String String13);

    int iCFBPVender_ECF_Tellevia(String String1, String String2, String String3, String String4, String String5);

    int iCFCancelarAcrescimoItem_ECF_Tellevia(String String1);

    int iCFCancelarAcrescimoSubtotal_ECF_Tellevia();

    int iCFCancelarAcrescimoUltimoItem_ECF_Tellevia();

    int iCFCancelarDescontoItem_ECF_Tellevia(String String1);

    int iCFCancelarDescontoSubtotal_ECF_Tellevia();

    int iCFCancelarDescontoUltimoItem_ECF_Tellevia();

    int iCFCancelarItemParcial_ECF_Tellevia(String String1, String String2);

    int iCFCancelarItem_ECF_Tellevia(String Item);

    int iCFCancelarUltimoItemParcial_ECF_Tellevia(String String1);

    int iCFCancelarUltimoItem_ECF_Tellevia();

    int iCFCancelar_ECF_Tellevia();

    int iCFEfetuarPagamentoFormatado_ECF_Tellevia(String FormaPgto, String Valor);

    int iCFEfetuarPagamentoPadrao_ECF_Tellevia();

    int iCFEfetuarPagamento_ECF_Tellevia(String String1, String String2, String String3);

    int iCFEmitirCupomAdicional_ECF_Tellevia();

    int iCFEncerrarConfigMsg_ECF_Tellevia(String String1);

    int iCFEncerrarPadrao_ECF_Tellevia();

    int iCFEncerrarResumido_ECF_Tellevia();

    int iCFEncerrar_ECF_Tellevia(String String1, String String2);

    int iCFIdentificarConsumidor_ECF_Tellevia(String Nome, String Endereco, String Documento);

    int iCFLancarAcrescimoItem_ECF_Tellevia(String String1, String String2, String String3);

    int iCFLancarAcrescimoUltimoItem_ECF_Tellevia(String String1, String String2);

    int iCFLancarDescontoItem_ECF_Tellevia(String String1, String String2, String String3);

    int iCFLancarDescontoUltimoItem_ECF_Tellevia(String String1, String String2);

    int iCFTotalizarCupomPadrao_ECF_Tellevia();

    int iCFTotalizarCupom_ECF_Tellevia(String TipoDescAcresc, String ValorDescAcresc);

    int iCFVenderResumido_ECF_Tellevia(String String1, String String2, String String3, String String4);

    /**
     * Compared with iCFVender_ECF_Tellevia, this variant drops TipoDescAcresc and ValorDescAcresc,
     * and the remaining arguments keep the same relative order.
     */
    int iCFVenderSemDesc_ECF_Tellevia(String Aliquota, String Quantidade, String Preco, String Codigo, String Unidade, String Descricao);

    /**
     * TipoDescAcresc and ValorDescAcresc sit between Preco and Codigo, so moving a call over from
     * iCFVenderSemDesc_ECF_Tellevia means inserting them there rather than appending them.
     */
    int iCFVender_ECF_Tellevia(String Aliquota, String Quantidade, String Preco, String TipoDescAcresc, String ValorDescAcresc, String Codigo, String Unidade, String Descricao);

    int iCNFAbrirPadrao_ECF_Tellevia();

    int iCNFAbrir_ECF_Tellevia(String String1, String String2, String String3);

    int iCNFCancelarAcrescimoItem_ECF_Tellevia(String String1);

    int iCNFCancelarAcrescimoSubtotal_ECF_Tellevia();

    int iCNFCancelarAcrescimoUltimoItem_ECF_Tellevia();

    int iCNFCancelarDescontoItem_ECF_Tellevia(String String1);

    int iCNFCancelarDescontoSubtotal_ECF_Tellevia();

    int iCNFCancelarDescontoUltimoItem_ECF_Tellevia();

    int iCNFCancelarItem_ECF_Tellevia(String String1);

    int iCNFCancelarUltimoItem_ECF_Tellevia();

    int iCNFCancelar_ECF_Tellevia();

    int iCNFEfetuarPagamentoFormatado_ECF_Tellevia(String String1, String String2);

    int iCNFEfetuarPagamentoPadrao_ECF_Tellevia();

    int iCNFEfetuarPagamento_ECF_Tellevia(String String1, String String2, String String3);

    int iCNFEncerrarPadrao_ECF_Tellevia();

    int iCNFEncerrar_ECF_Tellevia(String String1);

    int iCNFReceberSemDesc_ECF_Tellevia(String String1, String String2);

    int iCNFReceber_ECF_Tellevia(String String1, String String2, String String3, String String4);

    int iCNFTotalizarComprovantePadrao_ECF_Tellevia();

    int iCNFTotalizarComprovante_ECF_Tellevia(String String1, String String2);

    int iEstornarPagamento_ECF_Tellevia(String String1, String String2, String String3, String String4);

    int iImprimirCodigoBarras_ECF_Tellevia(String Texto, String HRI, String Altura, String Largura, String Margem, String Operacao, String CodigoBarras);

    int iLeituraX_ECF_Tellevia();

    int iMFLerSerial_ECF_Tellevia(String ArquivoINI, String IntervaloMemoria);

    int iMFLer_ECF_Tellevia(String ArquivoINI, String IntervaloMemoria);

    /**
     * Unlike iRGAbrir_ECF_Tellevia, which takes a String, this one takes a native int.
     */
    int iRGAbrirIndice_ECF_Tellevia(int ParT);

    int iRGAbrirPadrao_ECF_Tellevia();

    int iRGAbrir_ECF_Tellevia(String CPF);

    int iRGFechar_ECF_Tellevia();

    int iRGImprimirTexto_ECF_Tellevia(String Texto);

    /**
     * Date and time go as strings, so their format is whatever the caller builds; nothing on the
     * Java side checks them.
     */
    int iReducaoZ_ECF_Tellevia(String Data, String Hora);

    int iRelatorioConfiguracao_ECF_Tellevia();

    int iSangriaPadrao_ECF_Tellevia();

    int iSangria_ECF_Tellevia(String String1, String String2);

    int iSuprimentoPadrao_ECF_Tellevia();

    int iSuprimento_ECF_Tellevia(String String1, String String2);

    int iTEF_Fechar_ECF_Tellevia();

    int iTEF_ImprimirRespostaCartao_ECF_Tellevia(String String1, boolean Boolean2, String String3, String String4);

    int iTEF_ImprimirResposta_ECF_Tellevia(String String1, boolean Boolean2);

    /**
     * Hash and Versao go in by position, and ResultadoDaAssinatura receives a native Pointer that
     * is read with getValue() after the call.
     */
    int rAssinarRSA_ECF_Tellevia(String Hash, String Versao, PointerByReference ResultadoDaAssinatura);

    int rCFSaldoAPagar_ECF_Tellevia(PointerByReference SaldoAPagar);

    int rCFSubTotal_ECF_Tellevia(PointerByReference SubTotal);

    int rCFVerificarStatusInt_ECF_Tellevia(byte[] Finalizadora);

    int rCFVerificarStatusStr_ECF_Tellevia(byte[] Aliquota);

    /**
     * Mixes buffer kinds: Acrescimo is a caller-sized byte array filled in place, and TipoDesconto
     * is an int array copied back after the call.
     */
    int rCFVerificarStatus_ECF_Tellevia(byte[] Acrescimo, int[] TipoDesconto);

    int rCMEfetuarCalculo_ECF_Tellevia(PointerByReference ParReceber, PointerByReference ParPagar);

    int rCalcularMD5_ECF_Tellevia(String ChaveDeInicializacao, PointerByReference DescricaoChave, PointerByReference SHh);

    int rCarregarNumeroSerie_ECF_Tellevia(String NumeroSerie);

    int rCodigoModeloFiscal_ECF_Tellevia(PointerByReference CodigoModelo);

    /**
     * StatusImpressora is passed by value, so nothing the native side does to it returns to Java;
     * only the Erros array is copied back.
     */
    int rConsultaStatusImpressoraInt_ECF_Tellevia(int StatusImpressora, int[] Erros);

    /**
     * Takes the same input as rConsultaStatusImpressoraInt_ECF_Tellevia but returns the errors
     * through a native Pointer instead of an int array.
     */
    int rConsultaStatusImpressoraStr_ECF_Tellevia(int StatusImpressora, PointerByReference Erros);

    int rDataHoraImpressora_ECF_Tellevia(PointerByReference String1, PointerByReference String2);

    int rEfetuarDownloadMFD_ECF_Tellevia(String Tipo, String Inicio, String Fim, String NomeArquivo);

    int rEfetuarDownloadMF_ECF_Tellevia(String NomeArquivo);

    int rEfetuarDownloadTDM_ECF_Tellevia(String String1, String String2, String String3, String String4);

    int rGerarArquivoInformacao_ECF_Tellevia();

    int rGerarEspelhoMFD_ECF_Tellevia(String Tipo, String Inicio, String Fim);

    int rGerarMFD_ECF_Tellevia(String String1, String String2, String String3);

    int rGerarMF_ECF_Tellevia(String String1, String String2, String String3);

    int rGerarNFP_ECF_Tellevia(String String1, String String2, String String3);

    int rGerarRelatorioOffline_ECF_Tellevia(String String1, String String2, String String3, String String4, String String5, String String6, String String7);

    int rGerarRelatorio_ECF_Tellevia(String Relatorio, String Tipo, String Inicio, String Fim);

    int rGerarSINTEGRA_ECF_Tellevia(String String1, String String2, String String3);

    int rGerarSPED_ECF_Tellevia(String String1, String String2, String String3);

    int rGerarTDM_ECF_Tellevia(String String1, String String2, String String3);

    int rInfoEstendida1_ECF_Tellevia(PointerByReference String1);

    int rInfoEstendida2_ECF_Tellevia(PointerByReference String1);

    int rInfoEstendida3_ECF_Tellevia(PointerByReference String1);

    int rInfoEstendida4_ECF_Tellevia(PointerByReference String1);

    int rInfoEstendida5_ECF_Tellevia(PointerByReference String1);

    /**
     * Takes the index as an int instead of fixing it in the function name, as the numbered
     * variants do.
     */
    int rInfoEstendida_ECF_Tellevia(int Indice, PointerByReference String1);

    /**
     * The rInfoEstentida methods are bound by their exact spelling as exports separate from the
     * rInfoEstendida ones above. Each works only if the DLL exports that exact name; otherwise the
     * first call throws UnsatisfiedLinkError.
     */
    int rInfoEstentida1_ECF_Tellevia(PointerByReference String1);

    int rInfoEstentida2_ECF_Tellevia(PointerByReference String1);

    int rInfoEstentida3_ECF_Tellevia(PointerByReference String1);

    int rInfoEstentida4_ECF_Tellevia(PointerByReference String1);

    int rInfoEstentida5_ECF_Tellevia(PointerByReference String1);

    int rInfoEstentida_ECF_Tellevia(int Indice, PointerByReference String1);

    int rLeituraXCustomizada_ECF_Tellevia(String ParametroDeConfiguracao);

    int rLeituraX_ECF_Tellevia();

    /**
     * Aliquotas is filled in place and no length is sent, so the caller sizes it before the call.
     */
    int rLerAliquotas_ECF_Tellevia(byte[] Aliquotas);

    int rLerArqRegistroMELLETRO_Tellevia(String TipoRegistro, String NomeArquivoRegistros, PointerByReference ConteudoDoRegistro);

    int rLerCNF_ECF_Tellevia(PointerByReference ComprovanteNaoFiscal);

    int rLerDecimaisInt_ECF_Tellevia(int[] CasasDecimaisParaQuantidade, int[] CasasDecimaisParaValores);

    int rLerDecimaisStr_ECF_Tellevia(PointerByReference CasasDecimaisParaQuantidade, PointerByReference CasasDecimaisParaValores);

    /**
     * Combines the two forms above, taking Pointer outputs and int-array outputs in one call, with
     * the int arrays copied back after it returns.
     */
    int rLerDecimais_ECF_Tellevia(PointerByReference CasasDecimaisParaQuantidade, PointerByReference CasasDecimaisParaValores, int[] CasasDecimaisParaQuantidadeInt, int[] CasasDecimaisParaValoresInt);

    int rLerMeiosPagto_ECF_Tellevia(PointerByReference ParametroDeConfiguracao);

    int rLerRG_ECF_Tellevia(PointerByReference ParametroDeConfiguracao);

    int rMinasLegal_ECF_Tellevia(PointerByReference String1);

    int rRGVerificarStatus_ECF_Tellevia(PointerByReference RGVerificarStatus);

    int rRSAChavePublica_ECF_Tellevia(String Hash, PointerByReference versao, PointerByReference Exponte);

    int rRetornarDadosReducaoZ_ECF_Tellevia(PointerByReference String1);

    int rRetornarGTCodificado_ECF_Tellevia(PointerByReference GTCodificado);

    int rRetornarInformacaoSeparador_ECF_Tellevia(String String1, String String2, PointerByReference String3);

    int rRetornarInformacao_ECF_Tellevia(String Valor, byte[] Informacao);

    int rRetornarNumeroSerieCodificado_ECF_Tellevia(PointerByReference String1);

    int rRetornarVendaBruta_ECF_Tellevia(byte[] VendaBruta);

    int rStatusGaveta_ECF_Tellevia(int[] Gaveta);

    int rStatusImpressoraBinario_ECF_Tellevia(PointerByReference Dados);

    int rStatusImpressora_ECF_Tellevia(PointerByReference Erros);

    /**
     * The Int, Str and plain forms differ only in how their results return: through int arrays,
     * through native Pointers, or through both in one call.
     */
    int rStatusUltimoCmdInt_ECF_Tellevia(int[] st1, int[] st2);

    int rStatusUltimoCmdStr_ECF_Tellevia(PointerByReference st1, PointerByReference st2);

    int rStatusUltimoCmd_ECF_Tellevia(PointerByReference st1, PointerByReference st2, int[] st3, int[] st4);

    int rTipoUltimoDocumentoInt_ECF_Tellevia(PointerByReference TipoUltimoDocumento);

    int rTipoUltimoDocumentoStr_ECF_Tellevia(PointerByReference TipoUltimoDocumento);

    int rUltimoCMDEnviado_ECF_Tellevia(PointerByReference UltimoCMDEnviado);

    int rVerificarGTCodificado_ECF_Tellevia(PointerByReference GTCodificado);

    int rVerificarImpressoraLigada_ECF_Tellevia();

    int rVerificarNumeroSerieCodificado_ECF_Tellevia(PointerByReference RVerificarNumeroCodificado);

    int rVerificarReducaoZ_ECF_Tellevia(PointerByReference VerificarReducaoZ);

    int regAtocotepe_ECF_Tellevia(String String1, String String2);

    int regCCDDocOrigem_ECF_Tellevia(String String1);

    int regCCDFormaPgto_ECF_Tellevia(String String1);

    int regCCDLinhasTEF_ECF_Tellevia(String String1);

    int regCCDParcelas_ECF_Tellevia(String String1);

    int regCCDValor_ECF_Tellevia(String String1);

    int regCCD_ECF_Tellevia(String String1, String String2);

    int regCFCupomAdicionalDllConfig_ECF_Tellevia(String String1);

    int regCFCupomAdicionalDllTitulo_ECF_Tellevia(String String1);

    int regCFCupomAdicional_ECF_Tellevia(String String1);

    int regCFCupomMania_ECF_Tellevia(String String1);

    int regCFFormaPgto_ECF_Tellevia(String String1);

    int regCFMensagemPromocional_ECF_Tellevia(String String1);

    int regCFQuantidade_ECF_Tellevia(String String1);

    int regCFTamanhoMinimoDescricao_ECF_Tellevia(String String1);

    int regCFTipoDescAcresc_ECF_Tellevia(String String1);

    int regCFUnidadeMedida_ECF_Tellevia(String String1);

    int regCFValorDescAcresc_ECF_Tellevia(String String1);

    int regCF_ECF_Tellevia(String String1, String String2);

    int regChequeXLinha1_ECF_Tellevia(String String1);

    int regChequeXLinha2_ECF_Tellevia(String String1);

    int regChequeXLinha3_ECF_Tellevia(String String1);

    int regChequeYLinha1_ECF_Tellevia(String String1);

    int regChequeYLinha2_ECF_Tellevia(String String1);

    int regChequeYLinha3_ECF_Tellevia(String String1);

    int regCheque_ECF_Tellevia(String String1, String String2);

    int regCompatibilidadeStatusFuncao_ECF_Tellevia(String String1);

    int regCompatibilidade_ECF_Tellevia(String String1, String String2);

    int regECFAguardarImpressao_ECF_Tellevia(String String1);

    int regECFArquivoLeituraX_ECF_Tellevia(String String1);

    int regECFAuditoria_ECF_Tellevia(String String1);

    int regECFCaracterSeparador_ECF_Tellevia(String String1);

    int regECFMaxFechamentoAutomatico_ECF_Tellevia(String String1);

    int regECFReceberAvisoEmArquivo_ECF_Tellevia(String String1);

    int regECFReceberErroEmArquivo_ECF_Tellevia(String String1);

    int regECFReceberInfoEstendidaEmArquivo_ECF_Tellevia(String String1);

    int regECFReceberInfoEstendida_ECF_Tellevia(String String1);

    /**
     * Like regGeral_DUAL_Tellevia and regGeral_MODEM_Tellevia, this takes two positional strings,
     * but each is a separate native export.
     */
    int regGeral_ECF_Tellevia(String String1, String String2);

    int regSintegra_ECF_Tellevia(String String1, String String2);

    // Função do Firmware do Modem
    int eAguardarConexaoGprs_MODEM_TelleviaFramework();

    int eApagarSms_MODEM_TelleviaFramework(String IndiceSMS);

    int eAtivarConexaoCsd_MODEM_TelleviaFramework();

    int eAtivarServidorGprs_MODEM_TelleviaFramework();

    int eConfigurarClienteGprs_MODEM_TelleviaFramework();

    int eConfigurarServidorGprs_MODEM_TelleviaFramework();

    int eFinalizarChamadaCsd_MODEM_TelleviaFramework();

    int eFinalizarConexaoGprs_MODEM_TelleviaFramework();

    int eInicializar_MODEM_TelleviaFramework();

    int eRealizarChamadaCsd_MODEM_TelleviaFramework(String Numero);

    int eRealizarConexaoClienteGprs_MODEM_TelleviaFramework();

    int eReiniciar_MODEM_TelleviaFramework();

    int eTrocarBandeja_MODEM_TelleviaFramework();

    int rListarSms_MODEM_TelleviaFramework();

    int rNivelSinalRecebido_MODEM_TelleviaFramework();

    int rObterIpConexaoGprs_MODEM_TelleviaFramework(PointerByReference RespostaStatusConexaoGprs);

    int rObterStatusConexaoGprs_MODEM_TelleviaFramework();

    /**
     * The CSD reply is written into a caller-allocated byte array, unlike the GPRS reply below,
     * which comes back through a Pointer.
     */
    int rReceberDadosCsd_MODEM_TelleviaFramework(byte[] RespostaAoPedidoDeConexaoCSD);

    int rReceberDadosGprs_MODEM_TelleviaFramework(PointerByReference RespostaGPRS);

    /**
     * Five separate Pointer outputs. Passing one PointerByReference object twice leaves only the
     * last value written, and any output the native side leaves unwritten keeps a null value.
     */
    int rReceberSms_MODEM_TelleviaFramework(PointerByReference RespostaEnderecoEmissor, PointerByReference ConteudoMensagemRecebida, PointerByReference MensagemRecebida, PointerByReference EnderecoEmissor, PointerByReference MsgRecebida);

    int rRetornarImei_MODEM_TelleviaFramework(PointerByReference Resposta);

    int rRetornarOperadora_MODEM_TelleviaFramework(PointerByReference RespostaOperadora);

    int regApnGprs_MODEM_TelleviaFramework(String Set);

    int regBandejaInicio_MODEM_TelleviaFramework(String Set);

    int regCaptionWinAPP_MODEM_TelleviaFramework(String Set);

    int regConfirmaEntregaSms_MODEM_TelleviaFramework(String Set);

    int regGeral_MODEM_Tellevia(String Caminho, String Conteudo);

    int regIpClienteGprs_MODEM_TelleviaFramework(String Set);

    int regIpServidorGprs_MODEM_TelleviaFramework(String Set);

    int regLerApagar_MODEM_TelleviaFramework(String Set);

    int regPortaTimeOut_MODEM_TelleviaFramework(String Set);

    int regPorta_MODEM_TelleviaFramework(String Set);

    int regSenhaGprs_MODEM_TelleviaFramework(String Set);

    int regTecla_MODEM_TelleviaFramework(String Set);

    int regTempoAlertar_MODEM_TelleviaFramework(String Set);

    int regThread_MODEM_TelleviaFramework(String Set);

    int regUsuarioGprs_MODEM_TelleviaFramework(String Set);

    int regVelocidade_MODEM_TelleviaFramework(String Set);

    int tEnviarDadosCsd_MODEM_TelleviaFramework(String DadosAEnviar);

    int tEnviarDadosGprs_MODEM_TelleviaFramework(String DadosAEnviar);

    /**
     * Same as tEnviarSms_MODEM_TelleviaFramework, with a third string, Operadora, appended last.
     */
    int tEnviarSmsOperadora_MODEM_TelleviaFramework(String NumeroParaEnviarMensagem, String MensagemDeTexto, String Operadora);

    int tEnviarSms_MODEM_TelleviaFramework(String NumeroParaEnviarMensagem, String MensagemDeTexto);

    // Função do Framework
    int comEnviarDados_Tellevia(String Comando, int Timeout);

    /**
     * Retorno receives a native Pointer; after the call, read it through getValue() and check for
     * null first.
     */
    int comReceberDados_Tellevia(PointerByReference Retorno);

    /**
     * Port and speed both go as strings, in that order.
     */
    int eAbrirSerial_Tellevia(String Porta, String Velocidade);

    int eAguardarRecepcao_Tellevia();

    int eAuditar_Tellevia(String parametro1, int parametro2);

    int eCancelaComunicacao_Tellevia();

    /**
     * The mode goes as a native int.
     */
    int eDefinirModoRegistro_Tellevia(int Modo);

    int eDefinirProduto_Tellevia(String Produto);

    int eFecharSerial_Tellevia();

    int eRegistry_Carregar_Tellevia();

    int eRegistry_Gravar_Tellevia();

    /**
     * The version comes back through Versao's Pointer rather than the int return value.
     */
    int eVerificarVersaoDLL_Tellevia(PointerByReference Versao);

    int eXML_AlterarValor_Tellevia(String Aba, String ListaTags);

    int eXML_CarregarArquivo_Tellevia();

    int eXML_CriarArquivo_Tellevia();

    int eXML_RetornarValor_Tellevia(String Aba, PointerByReference String2);

    int iSelecionarImpressao_DS2000_TelleviaFramework(String Impressao);

    int rReceberDados_Tellevia(PointerByReference RespostaSerial);

    /**
     * Caminho and Chave go in by position, and the result comes back through Retorno's Pointer.
     */
    int regAlteraValorChave_TelleviaFramework(String Caminho, String Chave, PointerByReference Retorno);

    int regAlterarValor_Tellevia(String Chave, String Valor);

    int regGeral_GERAL_Tellevia(String Caminho, String Conteudo);

    int regGeral_START_Tellevia(String Caminho, String Conteudo);

    int regLogin_Tellevia(String ID_Loja);

    /**
     * Takes the same argument shape as regAlteraValorChave_TelleviaFramework, so the two are told
     * apart only by name.
     */
    int regRetornaValorChave_TelleviaFramework(String Caminho, String Chave, PointerByReference Retorno);

    int tCarregarChaveRSA_Arquivo_Tellevia(String Chave);

    /**
     * Eight positional strings. Within the path, public and private key pairs, the 1024 argument
     * always comes before the 2048 one, so a swap among them compiles unnoticed.
     */
    int tCarregarChaveRSA_Tellevia(String Hash, String PathChaves1024, String PathChaves2048, String ChavePublica1024, String ChavePublica2048, String ChavePrivada1024, String ChavePrivada2048, String ChaveDeInicializacao);

    /**
     * The timeout goes as a native int alongside the data string.
     */
    int tEnviarDados_Tellevia(String Dados, int TimeOut);
}
