/*
 * Bridges Java code to a native library named InterfaceEpson through JNA. The nested CLibrary
 * interface declares the native entry points, and the outer class exposes one public wrapper for
 * each entry point, converting arguments on the way in and results on the way out. String inputs
 * become NUL-terminated byte arrays. Output parameters are fresh zero-filled arrays whose
 * contents, after the call, are decoded into the public retornos holder as Strings, an int or a
 * boolean. Each wrapper returns the native int unchanged, so callers check it first and then read
 * only the retornos fields that the same wrapper just wrote.
 */
package epson;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Apart from retornos, no field carries data from one call to the next. Each wrapper allocates its
 * own arrays, so two calls never share a buffer. The one ordering rule visible in Java is to read
 * retornos before the next output-producing call on the same instance.
 */
public class InterfaceEpson {

    /**
     * JNA builds a proxy for this interface and binds each method to the exported function with
     * exactly the same name. Parameter names play no part; only the position and Java type of each
     * parameter decide what is passed. An int goes as a 32-bit value. A byte[] or int[] goes as a
     * pointer to a native copy of the array, and that copy is written back into the Java array
     * after the call. A boolean goes, under JNA's default mapping, as a 32-bit int that is zero
     * for false and non-zero for true.
     */
    public interface CLibrary extends Library {

        /**
         * The library loads when this interface is first initialized, which is the first time any
         * wrapper below touches INSTANCE, not when InterfaceEpson is constructed. JNA turns the
         * base name into the platform file name, such as InterfaceEpson.dll on Windows or
         * libInterfaceEpson.so on Linux. If loading fails, that first wrapper call throws, and
         * later accesses to the interface fail with NoClassDefFoundError.
         */
        CLibrary INSTANCE = Native.loadLibrary("InterfaceEpson",CLibrary.class); 
               
        /**
         * A symbol missing from the loaded library does not stop the library from loading. JNA
         * looks each function up on its first invocation and throws UnsatisfiedLinkError then. So
         * a misspelled name in this list only shows up when its wrapper is actually called.
         */
        int EPSON_Serial_Abrir_Porta(int dwVelocidade, int wPorta);
        int EPSON_Serial_Abrir_Fechar_Porta_CMD(int dwVelocidade, int wPorta);
        /**
         * Declared with two byte[] parameters, but the wrapper treats both as outputs. The sizes
         * it allocates, 7 and 3 bytes, bound the text that can come back into sArg1 and sArg2.
         */
        int EPSON_Serial_Abrir_PortaAD(byte[] szVelocidade, byte[] szPorta);
        int EPSON_Serial_Abrir_PortaEX();
        int EPSON_Serial_Fechar_Porta();
        int EPSON_Serial_Obter_Estado_Com();
        int EPSON_Serial_Config_Simplificada(int dwTipo);
        int EPSON_Fiscal_Abrir_Cupom(byte[] pszCNPJ, byte[] pszRazaoSocial, byte[] pszEndereco1, byte[] pszEndereco2, int dwPosicao);
        /**
         * JNA places values by argument order alone, and most of these nine parameters share a
         * Java type with a neighbour. A reordering here or in the wrapper therefore still compiles
         * and silently sends one text value into another value's native slot.
         */
        int EPSON_Fiscal_Vender_Item(byte[] pszCodigo, byte[] pszDescricao, byte[] pszQuantidade, int dwQuantCasasDecimais,byte[] pszUnidade, byte[] pszPrecoUnidade, int dwPrecoCasasDecimais, byte[] pszAliquotas, int dwLinhas);
        /**
         * bOwnManufacturing reaches the native side as a 32-bit int under JNA's boolean mapping,
         * so the native function must take an int-sized flag in this last position.
         */
        int EPSON_Fiscal_Vender_ItemEX(byte[] pszCodigo, byte[] pszDescricao,byte[] pszQuantidade, int dwQuantCasasDecimais,byte[] pszUnidade, byte[] pszPrecoUnidade, int dwPrecoCasasDecimais, byte[] pszAliquotas, int dwLinhas, boolean bOwnManufacturing);
        int EPSON_Fiscal_Vender_Item_AD(byte[] pszCodigo, byte[] pszDescricao,byte[] pszQuantidade, int dwQuantCasasDecimais,byte[] pszUnidade, byte[] pszPrecoUnidade, int dwPrecoCasasDecimais, byte[] pszAliquotas, int dwLinhas, int dwRoundTruncate, int dwOwnManufactured);
        int EPSON_Fiscal_Obter_SubTotal(byte[] pszSubTotal);
        int EPSON_Fiscal_Pagamento(byte[] pszNumeroPagamento, byte[] pszValorPagamento, int dwCasasDecimais, byte[] pszDescricao1, byte[] pszDescricao2);
        int EPSON_Fiscal_Desconto_Acrescimo_Item(byte[] pszValor, int dwCasasDecimais,boolean bDesconto, boolean bPercentagem);
        int EPSON_Fiscal_Desconto_Acrescimo_ItemEX(byte[] pszNumeroItem, byte[] pszValor,int dwCasasDecimais, boolean bDesconto, boolean bPercentagem);
        int EPSON_Fiscal_Desconto_Acrescimo_Subtotal(byte[] pszValor,int dwCasasDecimais, boolean bDesconto, boolean bPercentagem);
        int EPSON_Fiscal_Cancelar_Cupom();
        int EPSON_Fiscal_Cancelar_CupomEX();
        int EPSON_Fiscal_Cancelar_Item(byte[] pszNumeroItem);
        int EPSON_Fiscal_Cancelar_Ultimo_Item();
        int EPSON_Fiscal_Cancelar_Desconto_Acrescimo_Item(boolean bDesconto);
        int EPSON_Fiscal_Cancelar_Desconto_Acrescimo_ItemEX(byte[] pszNumeroItem, boolean bDesconto);
        int EPSON_Fiscal_Cancelar_Acrescimo_Desconto_Subtotal(boolean bDesconto);
        int EPSON_Fiscal_Cancelar_Item_Parcial(byte[] pszNumeroItem, byte[] pszQuantidade, int dwQuantCasasDecimais);
        int EPSON_Fiscal_Imprimir_Mensagem(byte[] pszLinhaTexto1, byte[] pszLinhaTexto2, byte[] pszLinhaTexto3, byte[] pszLinhaTexto4, byte[] pszLinhaTexto5, byte[] pszLinhaTexto6, byte[] pszLinhaTexto7, byte[] pszLinhaTexto8);
        int EPSON_Fiscal_Imprimir_MensagemEX(byte[] pszTextLine);
        int EPSON_Fiscal_Configurar_Codigo_Barras_Mensagem(int dwLinha,int dwTipo, int dwAltura, int dwLargura, int dwPosicao, int dwCaracter);
        /**
         * The single byte[] here is used by the wrapper as an output: a 14-byte zero-filled buffer
         * goes in and is decoded into sArg1 afterwards. The caller never supplies a total.
         */
        int EPSON_Fiscal_Fechar_CupomEX(byte[] pszTotalCupom);
        int EPSON_Fiscal_Fechar_Cupom(boolean bCortarPapel, boolean bAdicional);
        int EPSON_Fiscal_Dados_Consumidor(byte[] pszCNPJ, byte[] pszRazaoSocial,byte[] pszEndereco1, byte[] pszEndereco2, int dwPosicao);
        int EPSON_NaoFiscal_Abrir_Comprovante(byte[] pszCNPJ, byte[] pszRazaoSocial,byte[] pszEndereco1, byte[] pszEndereco2, int dwPosicao);
        int EPSON_NaoFiscal_Vender_Item(byte[] pszNumeroOperacao, byte[] pszValorOperacao, int dwCasasDecimais);
        int EPSON_NaoFiscal_Desconto_Acrescimo_Item(byte[] pszValor, int dwCasasDecimais, boolean bDesconto, boolean bPercentagem);
        int EPSON_NaoFiscal_Desconto_Acrescimo_ItemEX(byte[] pszNumeroItem,byte[] pszValor, int dwCasasDecimais, boolean bDesconto, boolean bPercentagem);
        int EPSON_NaoFiscal_Desconto_Acrescimo_Subtotal(byte[] pszValor, int dwCasasDecimais, boolean bDesconto, boolean bPercentagem);
        int EPSON_NaoFiscal_Pagamento(byte[] pszNumeroPagamento,byte[] pszValorPagamento, int dwCasasDecimais, byte[] pszDescricao1, byte[] pszDescricao2);
        int EPSON_NaoFiscal_Cancelar_Item(byte[] pszItem);
        int EPSON_NaoFiscal_Cancelar_Ultimo_Item();
        int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Item(boolean bDesconto);
        int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_ItemEX(byte[] pszNumeroItem,boolean bDesconto);
        int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Subtotal(boolean bDesconto);
        int EPSON_NaoFiscal_Cancelar_Comprovante();
        int EPSON_NaoFiscal_Cancelar_ComprovanteEX();
        int EPSON_NaoFiscal_Fechar_Comprovante(boolean bCortarPapel);
        int EPSON_NaoFiscal_Abrir_CCD(byte[] pszNumeroPagamento,byte[] pszValor, int dwCasasDecimais, byte[] pszParcelas);
        int EPSON_NaoFiscal_Abrir_Relatorio_Gerencial(byte[] pszNumeroRelatorio);
        int EPSON_NaoFiscal_Imprimir_LinhaEX(byte[] pszLinha);
        int EPSON_NaoFiscal_Imprimir_Linha(byte[] pszLinha);
        int EPSON_NaoFiscal_Imprimir_15Linhas(byte[] pszLinha01, byte[] pszLinha02, byte[] pszLinha03, byte[] pszLinha04, byte[] pszLinha05,byte[] pszLinha06, byte[] pszLinha07, byte[] pszLinha08, byte[] pszLinha09, byte[] pszLinha10,byte[] pszLinha11, byte[] pszLinha12, byte[] pszLinha13, byte[] pszLinha14, byte[] pszLinha15);
        int EPSON_NaoFiscal_Fechar_CCD(boolean bCortarPapel);
        int EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(boolean bCortarPapel);
        int EPSON_NaoFiscal_Cancelar_CCD(byte[] pszNumeroPagamento, byte[] pszValor, int dwCasasDecimais,byte[] pszParcelas, byte[] pszNumeroCupom);
        int EPSON_NaoFiscal_Cancelar_Pagamento(byte[] pszFormaPagamento, byte[] pszNovaFormaPagamento, byte[] pszValor, int dwCasasDecimais);
        int EPSON_NaoFiscal_Nova_Parcela_CCD();
        int EPSON_NaoFiscal_Nova_Via_CCD();
        int EPSON_NaoFiscal_Reimprimir_CCD();
        int EPSON_NaoFiscal_Sangria(byte[] pszValor, int dwCasasDecimais);
        int EPSON_NaoFiscal_Fundo_Troco(byte[] pszValor, int dwCasasDecimais);
        int EPSON_NaoFiscal_Imprimir_Codigo_Barras(int dwTipo, int dwAltura, int dwLargura, int dwPosicao, int dwCaracter, byte[] pszCodigo);
        int EPSON_NaoFiscal_Obter_SubTotal(byte[] pszSubTotal);
        int EPSON_RelatorioFiscal_LeituraX();
        int EPSON_RelatorioFiscal_RZ(byte[] pszData, byte[] pszHora, int dwHorarioVerao, byte[] pszCRZ);
        int EPSON_RelatorioFiscal_RZEX(int dwHorarioVerao);
        /**
         * This call mixes directions. pszInicio, pszFim and pszArquivo are inputs, while pszBuffer
         * and pdwTamanhoBuffer are filled by the native side. dwTamBuffer is the number the
         * wrapper used to size pszBuffer, which is one byte longer than dwTamBuffer.
         */
        int EPSON_RelatorioFiscal_Leitura_MF(byte[] pszInicio,byte[] pszFim,int dwTipoImpressao,byte[] pszBuffer, byte[] pszArquivo,int[] pdwTamanhoBuffer,int dwTamBuffer);
        int EPSON_RelatorioFiscal_Salvar_LeituraX(byte[] pszArquivo);
        int EPSON_RelatorioFiscal_Abrir_Jornada();
        int EPSON_Obter_Dados_Usuario(byte[] pszDadosUsuario);
        int EPSON_Obter_Tabela_Aliquotas(byte[] pszTabelaAliquotas);
        int EPSON_Obter_Tabela_Aliquotas_Cupom(byte[] pszTabelaAliquotas, byte[] pszTotalICMS, byte[] pszTotalISS);
        int EPSON_Obter_Tabela_Pagamentos(byte[] pszTabelaPagamentos);
        int EPSON_Obter_Tabela_NaoFiscais(byte[] pszTabelaNaoFiscais);
        int EPSON_Obter_Tabela_Relatorios_Gerenciais(byte[] pszTabelaRelatoriosGerenciais);
        int EPSON_Obter_Total_Cancelado(byte[] pszTotalCancelado);
        int EPSON_Obter_Total_Aliquotas(byte[] pszAliquotasTotal);
        int EPSON_Obter_Total_Bruto(byte[] pszVendaBruta);
        int EPSON_Obter_Total_Descontos(byte[] pszTotalDescontos);
        int EPSON_Obter_Total_Acrescimos(byte[] pszTotalAcrescimos);
        int EPSON_Obter_Total_Troco(byte[] pszTotalTroco);
        int EPSON_Obter_Venda_Liquida_ICMS(byte[] pszTotal);
        int EPSON_Obter_Venda_Liquida_ISSQN(byte[] pszTotal);
        int EPSON_Obter_Total_ICMS(byte[] pszTotal);
        int EPSON_Obter_Total_ISSQN(byte[] pszTotal);
        int EPSON_Obter_Dados_Impressora(byte[] pszDadosImpressora);
        int EPSON_Obter_Cliche_Usuario(byte[] pszDadosUsuario);
        int EPSON_Obter_Cliche_UsuarioEX(byte[] pszDadosUsuario);
        int EPSON_Obter_Data_Hora_Jornada(byte[] pszData);
        int EPSON_Obter_Numero_ECF_Loja(byte[] pszData);
        int EPSON_Obter_Hora_Relogio(byte[] pszDataHora);
        int EPSON_Obter_Simbolo_Moeda(byte[] pszCurrency);
        int EPSON_Obter_Casas_Decimais(byte[] pszData);
        int EPSON_Obter_Desconto_Iss(byte[] pszData);
        int EPSON_Obter_Contadores(byte[] pszData);
        /**
         * All four byte[] parameters are outputs in the wrapper. They are sized 17, 17, 5 and 101
         * bytes and land in sArg1 through sArg4 in this order.
         */
        int EPSON_Obter_Estado_ImpressoraEX(byte[] szEstadoImpressora, byte[] szEstadoFiscal, byte[] szRetornoComando, byte[] szMsgErro);
        int EPSON_Obter_Estado_Impressora(byte[] pszData);
        int EPSON_Obter_GT(byte[] pszData);
        int EPSON_Obter_Linhas_Impressas(byte[] pszData);
        int EPSON_Obter_Linhas_Impressas_RG(byte[] pszData);
        int EPSON_Obter_Linhas_Impressas_CCD(byte[] pszData);
        int EPSON_Obter_Dados_Jornada(byte[] pszData);
        int EPSON_Obter_Caracteres_Linha(byte[] pszData);
        int EPSON_Obter_Operador(byte[] pszData);
        int EPSON_Obter_Numero_Ultimo_Item(byte[] pszData);
        int EPSON_Obter_Informacao_Item(byte[] pszNumeroItem, byte[] pszDadosItem);
        int EPSON_Obter_Estado_Cupom(byte[] pszEstado);
        int EPSON_Obter_Informacao_Ultimo_Documento(byte[] pszInfo);
        /**
         * The result comes back in a boolean[]. The wrapper allocates two elements and reads only
         * the first into bFlag1; the two other state readers declared with a boolean[] follow the
         * same pattern.
         */
        int EPSON_Obter_Estado_Corte_Papel(boolean[] bHabilitado);
        int EPSON_Obter_Linhas_Impressas_Vendas(byte[] pszLinhasImpressas);
        int EPSON_Obter_Linhas_Impressas_Pagamentos(byte[] pszLinhasImpressas);
        int EPSON_Obter_Total_Itens_Vendidos(byte[] pszItens);
        int EPSON_Obter_Estado_Memoria_Fiscal(byte[] pszEstado);
        int EPSON_Obter_Estado_MFD(byte[] pszEstado);
        int EPSON_Obter_Total_Leituras_X_Impressas(byte[] pszLeituras);
        int EPSON_Obter_Estado_Horario_Verao(boolean[] bEstado);
        int EPSON_Obter_Venda_Bruta(byte[] pszBrutAmount, byte[] pszLastBrutAmount);
        int EPSON_Obter_Mensagem_Erro(byte[] pszCodigoErro, byte[] pszMensagemErro);
        int EPSON_Obter_Dados_MF_MFD(byte[] pszInicio, byte[] pszFinal, int dwTipoEntrada, int dwEspelhos, int dwAtoCotepe, int dwSintegra, byte[] pszArquivoSaida);
        int EPSON_Obter_Dados_Arquivos_MF_MFD(byte[] pszInicio, byte[] pszFinal, int dwTipoEntrada, int dwEspelhos, int dwAtoCotepe, int dwSintegra, byte[] pszArquivoSaida,byte[] pszArquivoMF, byte[] pszArquivoMFD);
        int EPSON_Obter_Dados_MF_MFD_Progresso(byte[] pszInicio, byte[] pszFinal, int dwTipoEntrada, int dwEspelhos, int dwAtoCotepe, int dwSintegra, byte[] pszArquivoSaida, byte[] pszProgresso);
        int EPSON_Obter_Versao_DLL(byte[] pszVersao);
        int EPSON_Obter_Total_JornadaEX(byte[] pszOption, byte[] pszZnumber, byte[] pszData);
        int EPSON_Obter_Dados_Ultima_RZ(byte[] pszLastRZData);
        int EPSON_Obter_AtoCOTEPE_SeparadoEX(byte[] pszFileName, int dwOption);
        int EPSON_Obter_Arquivos_Binarios(byte[] pszInicio, byte[] pszFinal,int dwTipoEntrada, byte[] pszArquivoMF, byte[] pszArquivoMFD);
        int EPSON_Obter_Arquivo_Binario_MF(byte[] pszArquivo);
        int EPSON_Obter_Arquivo_Binario_MFD(byte[] pszFileName);
        int EPSON_Obter_Versao_SWBasicoEX(byte[] pszVersion, byte[] pszDate,byte[] pszTime);
        int EPSON_Obter_Codigo_Nacional_ECF(byte[] pszCodigo, byte[] pszNomeArquivo);
        int EPSON_Obter_Numero_Usuario(byte[] pszNumeroUsuario);
        int EPSON_Obter_Arredonda_Trunca_Fabricacao(byte[] pszIsRound, byte[] pszIsOwn);
        int EPSON_Obter_Log_Comandos(byte[] pszTabelaLog, byte[] pszTamanho);
        int EPSON_Obter_Estado_ReducaoZ_Automatica(boolean[] bHabilitado);
        int EPSON_Obter_Valores_Cupom(byte[] pszDados);
        int EPSON_Config_Aliquota(byte[] pszTaxa, boolean bTipoISS);
        int EPSON_Config_Relatorio_Gerencial(byte[] pszReportDescription);
        int EPSON_Config_Forma_Pagamento(boolean bVinculado, byte[] pszNumeroMeio, byte[] pszDescricao);
        int EPSON_Config_Forma_PagamentoEX(boolean bVinculado, byte[] pszDescricao);
        /**
         * pdwNumeroTotalizador is an int[] so that the native side can write an int back. JNA
         * passes it as a pointer to native ints and copies the values into the Java array after
         * the call.
         */
        int EPSON_Config_Totalizador_NaoFiscal(byte[] pszDescricao, int[] pdwNumeroTotalizador);
        int EPSON_Config_Horario_Verao();
        int EPSON_Config_Espaco_Entre_Documentos(byte[] pszLinhas);
        int EPSON_Config_Espaco_Entre_Linhas(byte[] pszEspacos);
        int EPSON_Config_Habilita_Logotipo(boolean bHabilita);
        /**
         * JNA does not derive dwTamDados from pszDados at this boundary. The two travel
         * separately, so whoever calls the wrapper must keep them consistent.
         */
        int EPSON_Config_Logotipo(byte[] pszDados, int dwTamDados, byte[] pszLinha);
        int EPSON_Config_Operador(byte[] pszDados);
        int EPSON_Config_OperadorEX(byte[] pszDados, int dwReport);
        int EPSON_Config_Corte_Papel(boolean bHabilitado);
        int EPSON_Config_Serial_Impressora(byte[] pszVelocidade);
        int EPSON_Config_Dados_Sintegra(byte[] pszRazaoSocial, byte[] pszLogradouro, byte[] pszNumero, byte[] pszComplemento, byte[] pszBairro, byte[] pszMunicipio, byte[] pszCEP, byte[] pszUF, byte[] pszFax, byte[] pszFone, byte[] pszNomeContato);
        int EPSON_Config_Dados_SPED(byte[] CFOP, byte[] AliqPis, byte[] AliqCofins, byte[] CodObsLancFisc, byte[] UF);
        int EPSON_Config_Download_Segmentado_MFD(boolean bHabilitado);
        int EPSON_Config_Habilita_CAT52_Auto(int dwAction);
        int EPSON_Config_Habilita_RJSSER16_Auto(int dwAction);
        int EPSON_Config_Habilita_Mensagem_Cupom_Mania(int dwAction);
        int EPSON_Config_Habilita_Mensagem_Minas_Legal(int dwAction);
        int EPSON_Config_Habilita_PAFECF_Auto(int dwAction);
        int EPSON_Config_Dados_PAFECF(byte[] pszDeveloperCNPJ, byte[] pszDeveloperIE, byte[] pszDeveloperIM, byte[] pszDeveloperName, byte[] pszPAFName, byte[] pszPAFVersion, byte[] pszPAFMD5, byte[] pszERVersion);
        int EPSON_Config_Mensagem_Aplicacao(byte[] pszLinha01, byte[] pszLinha02);
        int EPSON_Config_Mensagem_Aplicacao_Auto(byte[] pszLinha01, byte[] pszLinha02);
        int EPSON_Config_Habilita_Sintegra_Auto(int dwAction);
        int EPSON_Config_Habilita_EAD(boolean bHabilita);
        int EPSON_Config_ReducaoZ_Automatica(boolean bHabilita);
        int EPSON_Cheque_Configurar_Moeda(byte[] pszSingular, byte[] pszPlural);
        int EPSON_Cheque_Configurar_Parametros1(byte[] pszNumeroRegistro,byte[] pszValorX, byte[] pszValorY,byte[] pszDescricao1X, byte[] pszDescricao1Y,byte[] pszDescricao2X, byte[] pszDescricao2Y);
        int EPSON_Cheque_Configurar_Parametros2(byte[] pszNumeroRegistro,byte[] pszParaX, byte[] pszParaY,byte[] pszCidadeX, byte[] pszCidadeY,byte[] pszOffsetDia, byte[] pszOffsetMes,byte[] pszOffsetAno, byte[] pszAdicionalX, byte[] pszAdicionalY);
        int EPSON_Cheque_Imprimir(byte[] pszNumeroRegistro,byte[] pszValor, int dwCasasDecimais,byte[] pszPara, byte[] pszCidade,byte[] pszDados, byte[] pszTexto);
        int EPSON_Cheque_ImprimirEX(byte[] pszNumeroRegistro,byte[] pszValor, int dwCasasDecimais,byte[] pszPara, byte[] pszCidade,byte[] pszDados, byte[] pszTexto);
        int EPSON_Cheque_Preparar_Endosso();
        int EPSON_Cheque_Endosso_Estacao(byte[] pszToX, byte[] pszToY, int dwHorizontal);
        int EPSON_Cheque_Imprimir_Endosso(byte[] pszLinhaTexto);
        int EPSON_Cheque_Ejetar_Endosso();
        int EPSON_Cheque_Cancelar_Impressao();
        int EPSON_Cheque_Endosso_EstacaoEX(byte[] pszToX,byte[] pszToY, int dwHorizontal, byte[] pszText);
        int EPSON_Cheque_Endosso_EstacaoCFG(byte[] pszToX, byte[] pszToY, int dwHorizontal, byte[] pszText, boolean bEject);
        int EPSON_Cheque_Ler_MICR(byte[] pszMICR);
        int EPSON_Impressora_Abrir_Gaveta();
        int EPSON_Impressora_Cortar_Papel();
        int EPSON_Impressora_Avancar_Papel(int dwLines);
        int EPSON_Autenticar_Imprimir(byte[] pszMensagem);
        int EPSON_Autenticar_Reimprimir();
        int EPSON_Display_Enviar_Texto(byte[] pszTexto);
        int EPSON_Display_Cursor(int dwAcao, int dwColuna, int dwLinha);
        int EPSON_Display_Apagar_Texto(int dwLinha);
        int EPSON_Display_Configurar(int dwBrilho, int dwLampejo, int dwRolagem);
        int EPSON_Display_Inicializar(int dwAcao);
        /**
         * hHandle crosses as a plain 32-bit int; nothing here widens or checks it.
         */
        int EPSON_Sys_Informar_Handle_Janela(int hHandle);
        int EPSON_Sys_Atualizar_Janela();
        int EPSON_Sys_Aguardar_Arquivo(byte[] pszArquivo, int dwTimeout, boolean bBloqueiaEntradas, boolean bSincrono);
        int EPSON_Sys_Bloquear_Entradas(boolean bBloqueiaEntradas);
        int EPSON_Sys_Log(byte[] pszPath, int dwAction);
        /**
         * The first three byte[] parameters are NUL-terminated inputs. The last four are outputs,
         * sized 10, 16, 15 and 21 bytes by the wrapper. The EX declaration that follows drops
         * those outputs, and its wrapper leaves retornos untouched.
         */
        int EPSON_ESC_ECF_Fiscal_Abrir_Cupom(byte[] szCPFCNPJ,byte[] szRazaoSocialNomeDoCliente,byte[] szEndereco,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie);
        int EPSON_ESC_ECF_Fiscal_Abrir_CupomEX(byte[] szCPFCNPJ,byte[] szRazaoSocialNomeDoCliente,byte[] szEndereco);
        /**
         * Twelve byte[] parameters: nine inputs followed by three outputs. The decimal-place
         * counts and szArredondaTrunca travel as text here, whereas the older Fiscal_Vender_Item
         * family passes decimal places as ints.
         */
        int EPSON_ESC_ECF_Fiscal_Vender_Item(byte[] szCodigo,byte[] szDescricao,byte[] szAliquota,byte[] szUnidadeDeMedida,byte[] szQuantidade,byte[] szCasasDecimaisQuantidade,byte[] szPrecoUnidade,byte[] szCasasDecimaisPreco,byte[] szArredondaTrunca,byte[] szNumeroItem,byte[] szValorItem,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Fiscal_Vender_ItemEX(byte[] szCodigo,byte[] szDescricao,byte[] szAliquota,byte[] szUnidadeDeMedida,byte[] szQuantidade,byte[] szCasasDecimaisQuantidade,byte[] szPrecoUnidade,byte[] szCasasDecimaisPreco,byte[] szArredondaTrunca);
        int EPSON_ESC_ECF_Fiscal_Cancelar_Item(byte[] szNumeroItem,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Fiscal_Cancelar_ItemEX(byte[] szNumeroItem);
        int EPSON_ESC_ECF_Fiscal_Pagamento(byte[] szIndice,byte[] szValor,byte[] szParcelas,byte[] szAdicional,byte[] szCodigo,byte[] szValorFaltante);
        int EPSON_ESC_ECF_Fiscal_PagamentoEX(byte[] szIndice,byte[] szValor,byte[] szParcelas,byte[] szAdicional,byte[] szCodigo);
        /**
         * Three inputs are followed by seven outputs. The wrapper copies the outputs into sArg1
         * through sArg7 in exactly this declaration order.
         */
        int EPSON_ESC_ECF_Fiscal_Fechar_Cupom(byte[] szAdicional,byte[] szGuilhotina,byte[] szInformacoes,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szIndices,byte[] szCodigos,byte[] szValores,byte[] szParcelas);
        int EPSON_ESC_ECF_Fiscal_Fechar_CupomEX(byte[] szAdicional,byte[] szGuilhotina,byte[] szInformacoes);
        int EPSON_ESC_ECF_Fiscal_Cancelar_Cupom(byte[] szCOO);
        int EPSON_ESC_ECF_Desconto_Acrescimo_Item(byte[] szOperacao,byte[] szTipo,byte[] szValor,byte[] szItem,byte[] szValorItem,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Desconto_Acrescimo_ItemEX(byte[] szOperacao,byte[] szTipo,byte[] szValor,byte[] szItem);
        int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_Item(byte[] szOperacao,byte[] szItem,byte[] szValorItem,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_ItemEX(byte[] szOperacao,byte[] szItem);
        int EPSON_ESC_ECF_Desconto_Acrescimo_Subtotal(byte[] szOperacao,byte[] szTipo,byte[] szValor,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Desconto_Acrescimo_SubtotalEX(byte[] szOperacao,byte[] szTipo,byte[] szValor);
        int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_Subtotal(byte[] szOperacao,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_SubtotalEX(byte[] szOperacao);
        int EPSON_ESC_ECF_Cancela_Cupom_Fiscal_Nao_Fiscal();
        int EPSON_ESC_ECF_Cancela_Item_Parcial(byte[] szNumero,byte[] szQuantidade,byte[] szValorLiquido,byte[] szValorSubtotal);
        int EPSON_ESC_ECF_Cancela_Item_ParcialEX(byte[] szNumero,byte[] szQuantidade);
        int EPSON_ESC_ECF_Fiscal_Abrir_Cupom_CFE(byte[] szCRT, byte[] szRegTribISSQN, byte[] szOrig, byte[] szCST, byte[] szCSOSN, byte[] szMUNFG, byte[] szListServ, byte[] szServTribMun, byte[] szNatOp, byte[] szIndIncFisc);
        /**
         * This is the longest signature: 21 text inputs followed by three outputs, all declared
         * byte[]. Only position tells them apart, so a new field must be inserted at the same
         * index here and in the wrapper's call.
         */
        int EPSON_ESC_ECF_Fiscal_Vender_Item_Detalhado(byte[] szCodigo, byte[] szDescricao, byte[] szAliquota, byte[] szUnidadeDeMedida, byte[] szQuantidade, byte[] szCasasDecimaisQuantidade, byte[] szPrecoUnidade, byte[] szCasasDecimaisPreco, byte[] szArredondaTrunca, byte[] szEAN, byte[] szNCM, byte[] szCFOP, byte[] szInfAdProd, byte[] szOrig, byte[] szCST, byte[] szCSOSN, byte[] szMUNFG, byte[] szListServ, byte[] szServTribMun, byte[] szNatOp, byte[] szIndIncFisc, byte[] szNumeroItem, byte[] szValorItem, byte[] szValorSubtotal);
        /**
         * Seven inputs are followed by seven outputs. The wrapper gives the last three outputs
         * 3-byte buffers, which leaves room for at most two bytes of text before a terminator.
         */
        int EPSON_ESC_ECF_NaoFiscal_Abrir_CCD(byte[] szIndice,byte[] szCodigo,byte[] szParcelas,byte[] szNumeroParcela,byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie,byte[] szSequencia,byte[] szNumeroParcelaImpressa,byte[] szNumeroParcelaFaltante);
        int EPSON_ESC_ECF_NaoFiscal_Abrir_CCDEX(byte[] szIndice,byte[] szCodigo,byte[] szParcelas,byte[] szNumeroParcela,byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco);
        int EPSON_ESC_ECF_NaoFiscal_Imprimir_Linha(byte[] szTexto);
        int EPSON_ESC_ECF_NaoFiscal_Fechar_CCD_RG(byte[] szGuilhotina,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta);
        int EPSON_ESC_ECF_NaoFiscal_Fechar_CCD_RGEX(byte[] szGuilhotina);
        int EPSON_ESC_ECF_NaoFiscal_Abrir_Relatorio_Gerencial(byte[] szIndice,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie);
        int EPSON_ESC_ECF_NaoFiscal_Abrir_Relatorio_GerencialEX(byte[] szIndice);
        int EPSON_ESC_ECF_NaoFiscal_Cancelar_CCD(byte[] szCOO,byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco,byte[] szCOORet,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie,byte[] szIndice,byte[] szParcela);
        int EPSON_ESC_ECF_NaoFiscal_Cancelar_CCDEX(byte[] szCOO,byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco);
        int EPSON_ESC_ECF_NaoFiscal_Nova_Via_CCD();
        int EPSON_ESC_ECF_NaoFiscal_Reimprimir_CCD();
        int EPSON_ESC_ECF_NaoFiscal_Abrir_Comprovante(byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie);
        int EPSON_ESC_ECF_NaoFiscal_Abrir_ComprovanteEX(byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco);
        int EPSON_ESC_ECF_NaoFiscal_Vender_Item(byte[] szIndice,byte[] szValor,byte[] szNumeroItem,byte[] szSubtotal);
        int EPSON_ESC_ECF_NaoFiscal_Vender_ItemEX(byte[] szIndice,byte[] szValor);
        int EPSON_ESC_ECF_NaoFiscal_Fechar_Comprovante(byte[] szGuilhotina,byte[] szInformacoes,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] pszIndices,byte[] pszCodigos,byte[] pszValores,byte[] pszParcelas);
        int EPSON_ESC_ECF_NaoFiscal_Fechar_ComprovanteEX(byte[] szGuilhotina,byte[] szInformacoes);
        /**
         * Five inputs and eight outputs, the most output buffers of any declaration here. The
         * wrapper copies all eight into sArg1 through sArg8.
         */
        int EPSON_ESC_ECF_NaoFiscal_Cancelar_Pagamento(byte[] szIndiceEstornado,byte[] szIndiceEfetivado,byte[] szValor,byte[] szNumeroParcelas,byte[] szMensagem,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie,byte[] szIndices,byte[] szCodigos,byte[] szValores,byte[] szParcelas);
        int EPSON_ESC_ECF_NaoFiscal_Cancelar_PagamentoEX(byte[] szIndiceEstornado,byte[] szIndiceEfetivado,byte[] szValor,byte[] szNumeroParcelas,byte[] szMensagem);
        int EPSON_ESC_ECF_NaoFiscal_Sangria_Fundo_Troco(byte[] szTipo,byte[] szValor,byte[] szInformacoes,byte[] szCOO,byte[] szDataHora,byte[] szVendaBruta,byte[] szNumeroSerie);
        int EPSON_ESC_ECF_NaoFiscal_Sangria_Fundo_TrocoEX(byte[] szTipo,byte[] szValor,byte[] szInformacoes);
        int EPSON_ESC_ECF_RelatorioFiscal_LeituraX();
        int EPSON_ESC_ECF_RelatorioFiscal_LeituraXEX(byte[] szTipo,byte[] szDados);
        int EPSON_ESC_ECF_RelatorioFiscal_RZ(byte[] szData,byte[] szHora,byte[] szTransmite,byte[] szDataMovimento);
        int EPSON_ESC_ECF_RelatorioFiscal_RZEX(byte[] szData,byte[] szHora,byte[] szTransmite);
        int EPSON_ESC_ECF_RelatorioFiscal_Leitura_MF(byte[] szMidia,byte[] szTipo,byte[] szModo,byte[] szInicial,byte[] szFinal,byte[] szDados);
        int EPSON_ESC_ECF_RelatorioFiscal_Leitura_MFEX(byte[] szTipo,byte[] szModo,byte[] szInicial,byte[] szFinal);
        int EPSON_ESC_ECF_RelatorioFiscal_Imprime_RTD_RZ(byte[] szMensagem);
        int EPSON_ESC_ECF_RelatorioFiscal_Reimprimir_MFD(byte[] szTipo,byte[] szInicial,byte[] szFinal);
        /**
         * szGrupo and szIndice are inputs and szDados is the output. The wrapper gives szDados 63
         * bytes whatever group or index is requested.
         */
        int EPSON_ESC_ECF_Obter_Dados(byte[] szGrupo,byte[] szIndice,byte[] szDados);
        int EPSON_ESC_ECF_Obter_Binario_SB(byte[] szFileName);
        int EPSON_ESC_ECF_Obter_Binario_MF(byte[] szModo,byte[] szInicial,byte[] szFinal,byte[] szFileName);
        int EPSON_ESC_ECF_Obter_Binario_MFD(byte[] szModo,byte[] szInicial,byte[] szFinal,byte[] szFileName);
        int EPSON_ESC_ECF_Obter_Binario_TDM(byte[] szModo,byte[] szInicial,byte[] szFinal,byte[] szFileName);
        int EPSON_ESC_ECF_Obter_Versao_Comandos(byte[] szNumeroECF,byte[] szVersao,byte[] szIdentificacao);
        int EPSON_ESC_ECF_Obter_XML_Cupom_Fiscal(byte[] szModo, byte[] szInicial, byte[] szFinal, byte[] szFileName);
        int EPSON_ESC_ECF_Obter_Tabela_NaoFiscais(byte[] pszTabelaNaoFiscais);
        int EPSON_ESC_ECF_Config_Mensagem_Aplicacao(byte[] szMensagem);
        int EPSON_ESC_ECF_Config_Horario_Verao(byte[] szModo);
        int EPSON_ESC_ECF_Config_Aliquota(byte[] szIndice,byte[] szTipo,byte[] szValor);
        int EPSON_ESC_ECF_Config_Forma_Pagamento(byte[] szIndice,byte[] szNome,byte[] szCCD);
        int EPSON_ESC_ECF_Config_Totalizador_NaoFiscal(byte[] szIndice,byte[] szNome,byte[] szTipo);
        int EPSON_ESC_ECF_Config_Relatorio_Gerencial(byte[] szIndice,byte[] szNome);
        int EPSON_ESC_ECF_Config_Loja(byte[] szLoja);
        int EPSON_ESC_ECF_Config_Dados_Consumidor_Rodape(byte[] szCPFCNPJ,byte[] szNome,byte[] szEndereco);
        int EPSON_ESC_ECF_Config_Operador(byte[] szDados);
        int EPSON_ESC_ECF_Impressora_Abrir_Gaveta();
        int EPSON_ESC_ECF_Impressora_Cortar_Papel();
    }
        
    /**
     * Public and shared by every wrapper on this instance. A wrapper assigns only the fields it
     * fills, and the others keep their old values. For example, after
     * EPSON_Obter_Estado_ImpressoraEX sets sArg1 through sArg4, a following EPSON_Obter_GT
     * replaces only sArg1, so sArg2 to sArg4 still hold the earlier status text.
     */
    public Retornos retornos;
    
    /**
     * Only creates the Retornos holder and never touches CLibrary, so constructing an instance
     * does not load the native library. Because the field is public, setting it to null later
     * makes any output wrapper throw NullPointerException after its native call has already run.
     */
    public InterfaceEpson(){
        retornos = new Retornos();
    }
    
    /**
     * A pure pass-through. Both ints reach the native function unchanged and in this order, the
     * native result comes back as is, and retornos is not touched.
     */
    public int EPSON_Serial_Abrir_Porta(int dwVelocidade, int wPorta){
        return CLibrary.INSTANCE.EPSON_Serial_Abrir_Porta(dwVelocidade,wPorta);
    }
    
    public int EPSON_Serial_Abrir_Fechar_Porta_CMD(int dwVelocidade, int wPorta){
        return CLibrary.INSTANCE.EPSON_Serial_Abrir_Fechar_Porta_CMD(dwVelocidade, wPorta);
    }
    
    /**
     * Unlike the declaration, this wrapper takes no arguments and uses both native byte[]
     * parameters as outputs. The arrays start zero-filled, and JNA copies them to native memory
     * and back. So for ASCII content sArg1 is always 7 characters and sArg2 always 3, whether or
     * not the call succeeded.
     */
    public int EPSON_Serial_Abrir_PortaAD(){
        int ret;
        byte[] szVelocidade = new byte[7];
        byte[] szPorta = new byte[3];
        ret = CLibrary.INSTANCE.EPSON_Serial_Abrir_PortaAD(szVelocidade, szPorta);
        // new String decodes the whole array with the platform charset, including the zero bytes
        // after the text. If the native side writes "1234", sArg1 becomes "1234" followed by three
        // '\0' characters. Callers should therefore use trim(), which removes them, or cut at the
        // first '\0' before comparing.
        retornos.sArg1 = new String(szVelocidade);
        retornos.sArg2 = new String(szPorta);
        return ret;
    }
    
    public int EPSON_Serial_Abrir_PortaEX(){
        return CLibrary.INSTANCE.EPSON_Serial_Abrir_PortaEX();
    }
    
    public int EPSON_Serial_Fechar_Porta(){
        return CLibrary.INSTANCE.EPSON_Serial_Fechar_Porta();
    }
    
    /**
     * The native int is the only result. Nothing is written to retornos, so whatever an earlier
     * call stored there stays readable.
     */
    public int EPSON_Serial_Obter_Estado_Com(){
        return CLibrary.INSTANCE.EPSON_Serial_Obter_Estado_Com();
    }
    
    public int EPSON_Serial_Config_Simplificada(int dwTipo){
        return CLibrary.INSTANCE.EPSON_Serial_Config_Simplificada(dwTipo);
    }
    
    /**
     * Each String becomes (text + '\0').getBytes(). The appended char puts a zero byte after the
     * text, and getBytes uses the platform default charset. So "Av. São" becomes 8 bytes plus the
     * zero under UTF-8, but 7 plus the zero under windows-1252. A null argument is not rejected:
     * concatenation turns it into the four letters null, which are sent instead.
     */
    public int EPSON_Fiscal_Abrir_Cupom(String pszCNPJ,String pszRazaoSocial,String pszEndereco1,String pszEndereco2,int dwPosicao){
        return CLibrary.INSTANCE.EPSON_Fiscal_Abrir_Cupom((pszCNPJ+'\0').getBytes(),
                (pszRazaoSocial+'\0').getBytes(),(pszEndereco1+'\0').getBytes(),
                (pszEndereco2+'\0').getBytes(),dwPosicao);
    }
    
    /**
     * Arguments go out in the declaration's order. The text values and the two decimal-place ints
     * are forwarded without any formatting, range check or rounding in Java, so a quantity must
     * already be the exact text the native side expects.
     */
    public int EPSON_Fiscal_Vender_Item(String pszCodigo,String pszDescricao,String pszQuantidade,int dwQuantCasasDecimais,String pszUnidade,String pszPrecoUnidade,int dwPrecoCasasDecimais,String pszAliquotas,int dwLinhas){
        return CLibrary.INSTANCE.EPSON_Fiscal_Vender_Item((pszCodigo+'\0').getBytes(), 
                (pszDescricao+'\0').getBytes(), 
                (pszQuantidade+'\0').getBytes(),
                dwQuantCasasDecimais,
                (pszUnidade+'\0').getBytes(), 
                (pszPrecoUnidade+'\0').getBytes(), 
                dwPrecoCasasDecimais, 
                (pszAliquotas+'\0').getBytes(), 
                dwLinhas);
    }
    
    /**
     * Argument handling is the same as in EPSON_Fiscal_Vender_Item, plus bOwnManufacturing, which
     * JNA sends as a 32-bit int.
     */
    public int EPSON_Fiscal_Vender_ItemEX(String pszCodigo,String pszDescricao,String pszQuantidade,int dwQuantCasasDecimais,String pszUnidade,String pszPrecoUnidade,int dwPrecoCasasDecimais,String pszAliquotas,int dwLinhas,boolean bOwnManufacturing){
        return CLibrary.INSTANCE.EPSON_Fiscal_Vender_ItemEX((pszCodigo+'\0').getBytes(), 
            (pszDescricao+'\0').getBytes(), 
            (pszQuantidade+'\0').getBytes(), 
            dwQuantCasasDecimais, 
            (pszUnidade+'\0').getBytes(), 
            (pszPrecoUnidade+'\0').getBytes(), 
            dwPrecoCasasDecimais, 
            (pszAliquotas+'\0').getBytes(), 
            dwLinhas, 
            bOwnManufacturing);
    }
    
    /**
     * Instead of a boolean, this form takes two ints, dwRoundTruncate and dwOwnManufactured. Both
     * are forwarded as given, without range checks.
     */
    public int EPSON_Fiscal_Vender_Item_AD(String pszCodigo,String pszDescricao,String pszQuantidade,int dwQuantCasasDecimais,String pszUnidade,String pszPrecoUnidade,int dwPrecoCasasDecimais,String pszAliquotas,int dwLinhas,int dwRoundTruncate,int dwOwnManufactured){
        return CLibrary.INSTANCE.EPSON_Fiscal_Vender_Item_AD((pszCodigo+'\0').getBytes(), 
                (pszDescricao+'\0').getBytes(),
                (pszQuantidade+'\0').getBytes(),
                dwQuantCasasDecimais,
                (pszUnidade+'\0').getBytes(), 
                (pszPrecoUnidade+'\0').getBytes(), 
                dwPrecoCasasDecimais, 
                (pszAliquotas+'\0').getBytes(), 
                dwLinhas, 
                dwRoundTruncate, 
                dwOwnManufactured);
    }
    
    /**
     * A fresh 14-byte zero-filled buffer is allocated on every call, so no earlier result can leak
     * into this one. Whatever the native side writes comes back through JNA's copy-out.
     */
    public int EPSON_Fiscal_Obter_SubTotal(){
        byte[] pszSubTotal = new byte[14];
        int ret;
        ret = CLibrary.INSTANCE.EPSON_Fiscal_Obter_SubTotal(pszSubTotal);
        // sArg1 is assigned even when ret reports a failure. It then holds whatever the native
        // side left, which is fourteen '\0' characters if it wrote nothing.
        retornos.sArg1 = new String(pszSubTotal);
        return ret;
    }
    
    /**
     * Input-only. Four values go in as NUL-terminated text and dwCasasDecimais as an int; retornos
     * is left unchanged.
     */
    public int EPSON_Fiscal_Pagamento(String pszNumeroPagamento,String pszValorPagamento,int dwCasasDecimais,String pszDescricao1,String pszDescricao2){
        return CLibrary.INSTANCE.EPSON_Fiscal_Pagamento((pszNumeroPagamento+'\0').getBytes(), 
                (pszValorPagamento+'\0').getBytes(),
                dwCasasDecimais, 
                (pszDescricao1+'\0').getBytes(), 
                (pszDescricao2+'\0').getBytes());
    }
    
    /**
     * bDesconto and bPercentagem are independent flags. The wrapper neither combines nor validates
     * them, so all four true/false pairs reach the native side.
     */
    public int EPSON_Fiscal_Desconto_Acrescimo_Item(String pszValor,int dwCasasDecimais,boolean bDesconto,boolean bPercentagem){
        return CLibrary.INSTANCE.EPSON_Fiscal_Desconto_Acrescimo_Item((pszValor+'\0').getBytes(),
                dwCasasDecimais,bDesconto,bPercentagem);
    }
    
    /**
     * The EX form adds a leading item number as text; the remaining arguments match
     * EPSON_Fiscal_Desconto_Acrescimo_Item.
     */
    public int EPSON_Fiscal_Desconto_Acrescimo_ItemEX(String pszNumeroItem,String pszValor,int dwCasasDecimais,boolean bDesconto,boolean bPercentagem){
        return CLibrary.INSTANCE.EPSON_Fiscal_Desconto_Acrescimo_ItemEX((pszNumeroItem+'\0').getBytes(), 
                (pszValor+'\0').getBytes(),
                dwCasasDecimais, 
                bDesconto, bPercentagem);
    }
    
    public int EPSON_Fiscal_Desconto_Acrescimo_Subtotal(String pszValor,int dwCasasDecimais,boolean bDesconto,boolean bPercentagem){
        return CLibrary.INSTANCE.EPSON_Fiscal_Desconto_Acrescimo_Subtotal((pszValor+'\0').getBytes(), dwCasasDecimais, bDesconto, bPercentagem);
    }
    
    public int EPSON_Fiscal_Cancelar_Cupom(){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Cupom();
    }
    
    public int EPSON_Fiscal_Cancelar_CupomEX(){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_CupomEX();
    }
    
    /**
     * The item number travels as text. A value built with String.valueOf(3) arrives as the byte
     * for '3' followed by a zero byte, not as the integer 3.
     */
    public int EPSON_Fiscal_Cancelar_Item(String pszNumeroItem){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Item((pszNumeroItem+'\0').getBytes());
    }
    
    public int EPSON_Fiscal_Cancelar_Ultimo_Item(){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Ultimo_Item();
    }
    
    public int EPSON_Fiscal_Cancelar_Desconto_Acrescimo_Item(boolean bDesconto){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Desconto_Acrescimo_Item(bDesconto);
    }
    
    public int EPSON_Fiscal_Cancelar_Desconto_Acrescimo_ItemEX(String pszNumeroItem, boolean bDesconto){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Desconto_Acrescimo_ItemEX((pszNumeroItem+'\0').getBytes(), bDesconto);
    }
    
    public int EPSON_Fiscal_Cancelar_Acrescimo_Desconto_Subtotal(boolean bDesconto){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Acrescimo_Desconto_Subtotal(bDesconto);
    }
    
    public int EPSON_Fiscal_Cancelar_Item_Parcial(String pszNumeroItem, String pszQuantidade, int dwQuantCasasDecimais){
        return CLibrary.INSTANCE.EPSON_Fiscal_Cancelar_Item_Parcial((pszNumeroItem+'\0').getBytes(), 
                (pszQuantidade+'\0').getBytes(), 
                dwQuantCasasDecimais);
    }
    
    /**
     * Each of the eight lines is encoded and terminated separately. Every line must be given a
     * String, and a null line is sent as the text null rather than being skipped.
     */
    public int EPSON_Fiscal_Imprimir_Mensagem(String pszLinhaTexto1,String pszLinhaTexto2,String pszLinhaTexto3,String pszLinhaTexto4,String pszLinhaTexto5,String pszLinhaTexto6,String pszLinhaTexto7,String pszLinhaTexto8){
        return CLibrary.INSTANCE.EPSON_Fiscal_Imprimir_Mensagem((pszLinhaTexto1+'\0').getBytes(), 
                (pszLinhaTexto2+'\0').getBytes(),
                (pszLinhaTexto3+'\0').getBytes(), 
                (pszLinhaTexto4+'\0').getBytes(), 
                (pszLinhaTexto5+'\0').getBytes(), 
                (pszLinhaTexto6+'\0').getBytes(), 
                (pszLinhaTexto7+'\0').getBytes(), 
                (pszLinhaTexto8+'\0').getBytes());
    }
    
    /**
     * Takes one String where EPSON_Fiscal_Imprimir_Mensagem takes eight. Any line breaks inside it
     * pass through untouched, because the wrapper only appends the terminator.
     */
    public int EPSON_Fiscal_Imprimir_MensagemEX(String pszTextLine){
        return CLibrary.INSTANCE.EPSON_Fiscal_Imprimir_MensagemEX((pszTextLine+'\0').getBytes());
    }
    
    /**
     * All six parameters are ints forwarded in the order given. No String conversion or retornos
     * update happens.
     */
    public int EPSON_Fiscal_Configurar_Codigo_Barras_Mensagem(int dwLinha,int dwTipo,int dwAltura,int dwLargura,int dwPosicao,int dwCaracter){
        return CLibrary.INSTANCE.EPSON_Fiscal_Configurar_Codigo_Barras_Mensagem(dwLinha, dwTipo, dwAltura, dwLargura, dwPosicao, dwCaracter);
    }
    
    /**
     * The caller supplies no total. The native parameter is filled into a 14-byte buffer and
     * stored as sArg1, even when ret signals failure.
     */
    public int EPSON_Fiscal_Fechar_CupomEX(){
        int ret;
        byte[] pszTotalCupom = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_Fiscal_Fechar_CupomEX(pszTotalCupom);
        retornos.sArg1 = new String(pszTotalCupom);
        return ret;
    }
    
    public int EPSON_Fiscal_Fechar_Cupom(boolean bCortarPapel,boolean bAdicional){
        return CLibrary.INSTANCE.EPSON_Fiscal_Fechar_Cupom(bCortarPapel, bAdicional);
    }
    
    /**
     * Has the same parameter shape as EPSON_Fiscal_Abrir_Cupom and converts the four Strings the
     * same way; dwPosicao is passed as an int.
     */
    public int EPSON_Fiscal_Dados_Consumidor(String pszCNPJ,String pszRazaoSocial,String pszEndereco1,String pszEndereco2,int dwPosicao){
        return CLibrary.INSTANCE.EPSON_Fiscal_Dados_Consumidor((pszCNPJ+'\0').getBytes(), 
                (pszRazaoSocial+'\0').getBytes(),
                (pszEndereco1+'\0').getBytes(), 
                (pszEndereco2+'\0').getBytes(), 
                dwPosicao);
    }
    
    /**
     * Same shape and conversion as EPSON_Fiscal_Abrir_Cupom, but routed to a different native
     * function; nothing is read back.
     */
    public int EPSON_NaoFiscal_Abrir_Comprovante(String pszCNPJ,String pszRazaoSocial,String pszEndereco1,String pszEndereco2,int dwPosicao){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Abrir_Comprovante((pszCNPJ+'\0').getBytes(),
                (pszRazaoSocial+'\0').getBytes(),
                (pszEndereco1+'\0').getBytes(),
                (pszEndereco2+'\0').getBytes(), 
                dwPosicao);
    }
    
    /**
     * Numeric values must already be formatted as text by the caller, because the wrapper only
     * appends '\0' and encodes with the default charset.
     */
    public int EPSON_NaoFiscal_Vender_Item(String pszNumeroOperacao,String pszValorOperacao,int dwCasasDecimais){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Vender_Item((pszNumeroOperacao+'\0').getBytes(),
                (pszValorOperacao+'\0').getBytes(),
                dwCasasDecimais);
    }
    
    public int EPSON_NaoFiscal_Desconto_Acrescimo_Item(String pszValor,int dwCasasDecimais,boolean bDesconto,boolean bPercentagem){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Desconto_Acrescimo_Item((pszValor+'\0').getBytes(), dwCasasDecimais, bDesconto, bPercentagem);
    }
    
    public int EPSON_NaoFiscal_Desconto_Acrescimo_ItemEX(String pszNumeroItem,String pszValor,int dwCasasDecimais,boolean bDesconto,boolean bPercentagem){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Desconto_Acrescimo_ItemEX((pszNumeroItem+'\0').getBytes(),
                (pszValor+'\0').getBytes(), dwCasasDecimais, bDesconto, bPercentagem);
    }
    
    public int EPSON_NaoFiscal_Desconto_Acrescimo_Subtotal(String pszValor,int dwCasasDecimais,boolean bDesconto,boolean bPercentagem){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Desconto_Acrescimo_Subtotal((pszValor+'\0').getBytes(), dwCasasDecimais, bDesconto, bPercentagem);
    }
    
    public int EPSON_NaoFiscal_Pagamento(String pszNumeroPagamento,String pszValorPagamento,int dwCasasDecimais,String pszDescricao1,String pszDescricao2){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Pagamento((pszNumeroPagamento+'\0').getBytes(), 
                (pszValorPagamento+'\0').getBytes(), 
                dwCasasDecimais, 
                (pszDescricao1+'\0').getBytes(), 
                (pszDescricao2+'\0').getBytes());
    }
    
    public int EPSON_NaoFiscal_Cancelar_Item(String pszItem){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Item((pszItem+'\0').getBytes());
    }
    
    public int EPSON_NaoFiscal_Cancelar_Ultimo_Item(){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Ultimo_Item();
    }
    
    public int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Item(boolean bDesconto){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Item(bDesconto);
    }
    
    public int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_ItemEX(String pszNumeroItem,boolean bDesconto){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_ItemEX((pszNumeroItem+'\0').getBytes(), bDesconto);
    }
    
    public int EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Subtotal(boolean bDesconto){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Desconto_Acrescimo_Subtotal(bDesconto);
    }
    
    public int EPSON_NaoFiscal_Cancelar_Comprovante(){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Comprovante();
    }
    
    public int EPSON_NaoFiscal_Cancelar_ComprovanteEX(){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_ComprovanteEX();
    }
    
    public int EPSON_NaoFiscal_Fechar_Comprovante(boolean bCortarPapel){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Fechar_Comprovante(bCortarPapel);
    }
    
    /**
     * Four inputs and no outputs. pszParcelas goes as text like the others, and retornos stays as
     * the previous call left it.
     */
    public int EPSON_NaoFiscal_Abrir_CCD(String pszNumeroPagamento,String pszValor,int dwCasasDecimais,String pszParcelas){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Abrir_CCD((pszNumeroPagamento+'\0').getBytes(),
                (pszValor+'\0').getBytes(),
                dwCasasDecimais,
                (pszParcelas+'\0').getBytes());
    }
    
    public int EPSON_NaoFiscal_Abrir_Relatorio_Gerencial(String pszNumeroRelatorio){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Abrir_Relatorio_Gerencial((pszNumeroRelatorio+'\0').getBytes());
    }
    
    /**
     * The LinhaEX and Linha wrappers convert their single String identically; they differ only in
     * which exported function receives it.
     */
    public int EPSON_NaoFiscal_Imprimir_LinhaEX(String pszLinha){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Imprimir_LinhaEX((pszLinha+'\0').getBytes());
    }
    
    public int EPSON_NaoFiscal_Imprimir_Linha(String pszLinha){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Imprimir_Linha((pszLinha+'\0').getBytes());
    }
    
    /**
     * Builds fifteen separate arrays per call, one per line, each with its own trailing zero byte.
     * They are passed strictly in order 01 to 15.
     */
    public int EPSON_NaoFiscal_Imprimir_15Linhas(String pszLinha01,String pszLinha02,String pszLinha03,String pszLinha04,String pszLinha05,String pszLinha06,String pszLinha07,String pszLinha08,String pszLinha09,String pszLinha10,String pszLinha11,String pszLinha12,String pszLinha13,String pszLinha14,String pszLinha15){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Imprimir_15Linhas((pszLinha01+'\0').getBytes(),
                (pszLinha02+'\0').getBytes(),
                (pszLinha03+'\0').getBytes(),
                (pszLinha04+'\0').getBytes(),
                (pszLinha05+'\0').getBytes(),
                (pszLinha06+'\0').getBytes(),
                (pszLinha07+'\0').getBytes(),
                (pszLinha08+'\0').getBytes(),
                (pszLinha09+'\0').getBytes(),
                (pszLinha10+'\0').getBytes(),
                (pszLinha11+'\0').getBytes(),
                (pszLinha12+'\0').getBytes(),
                (pszLinha13+'\0').getBytes(),
                (pszLinha14+'\0').getBytes(),
                (pszLinha15+'\0').getBytes());
    }
    
    public int EPSON_NaoFiscal_Fechar_CCD(boolean bCortarPapel){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Fechar_CCD(bCortarPapel);
    }
    
    public int EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(boolean bCortarPapel){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(bCortarPapel);
    }
    
    /**
     * Takes the inputs of EPSON_NaoFiscal_Abrir_CCD plus pszNumeroCupom as a fifth value, also as
     * text. Nothing is read back.
     */
    public int EPSON_NaoFiscal_Cancelar_CCD(String pszNumeroPagamento,String pszValor,int dwCasasDecimais,String pszParcelas,String pszNumeroCupom){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_CCD((pszNumeroPagamento+'\0').getBytes(),
                (pszValor+'\0').getBytes(),
                dwCasasDecimais,
                (pszParcelas+'\0').getBytes(),
                (pszNumeroCupom+'\0').getBytes());
    }
    
    /**
     * The two payment-form values and the amount go in as text; dwCasasDecimais is the only int.
     */
    public int EPSON_NaoFiscal_Cancelar_Pagamento(String pszFormaPagamento,String pszNovaFormaPagamento,String pszValor,int dwCasasDecimais){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Cancelar_Pagamento((pszFormaPagamento+'\0').getBytes(),
                (pszNovaFormaPagamento+'\0').getBytes(),
                (pszValor+'\0').getBytes(),
                dwCasasDecimais);
    }
    
    public int EPSON_NaoFiscal_Nova_Parcela_CCD(){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Nova_Parcela_CCD();
    }
    
    public int EPSON_NaoFiscal_Nova_Via_CCD(){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Nova_Via_CCD();
    }
    
    public int EPSON_NaoFiscal_Reimprimir_CCD(){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Reimprimir_CCD();
    }
    
    /**
     * Sangria and Fundo_Troco share one shape: a text value plus an int, with no outputs.
     */
    public int EPSON_NaoFiscal_Sangria(String pszValor,int dwCasasDecimais){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Sangria((pszValor+'\0').getBytes(), dwCasasDecimais);
    }
    
    public int EPSON_NaoFiscal_Fundo_Troco(String pszValor,int dwCasasDecimais){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Fundo_Troco((pszValor+'\0').getBytes(), dwCasasDecimais);
    }
    
    /**
     * Five ints come first and the code text last, matching the declaration; pszCodigo is the only
     * String converted.
     */
    public int EPSON_NaoFiscal_Imprimir_Codigo_Barras(int dwTipo,int dwAltura,int dwLargura,int dwPosicao,int dwCaracter,String pszCodigo){
        return CLibrary.INSTANCE.EPSON_NaoFiscal_Imprimir_Codigo_Barras(dwTipo, dwAltura, dwLargura, dwPosicao, dwCaracter, (pszCodigo+'\0').getBytes());
    }
    
    /**
     * Follows the same 14-byte pattern as EPSON_Fiscal_Obter_SubTotal but calls a separate native
     * function. Its sArg1 replaces any value that call left behind.
     */
    public int EPSON_NaoFiscal_Obter_SubTotal(){
        int ret;
        byte[] pszSubTotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_NaoFiscal_Obter_SubTotal(pszSubTotal);
        retornos.sArg1 = new String(pszSubTotal);
        return ret;
    }
    
    public int EPSON_RelatorioFiscal_LeituraX(){
        return CLibrary.INSTANCE.EPSON_RelatorioFiscal_LeituraX();
    }
    
    /**
     * pszData and pszHora are inputs and dwHorarioVerao is a plain int. The fourth native
     * parameter is an output, read into sArg1 from a 5-byte buffer, which is why the wrapper has
     * one parameter fewer than the declaration.
     */
    public int EPSON_RelatorioFiscal_RZ(String pszData,String pszHora,int dwHorarioVerao){
        int ret;
        byte[] pszCRZ = new byte[5];
        ret = CLibrary.INSTANCE.EPSON_RelatorioFiscal_RZ((pszData+'\0').getBytes(), (pszHora+'\0').getBytes(), dwHorarioVerao, pszCRZ);
        retornos.sArg1 = new String(pszCRZ);
        return ret;
    }
    
    /**
     * The EX form keeps only the int flag and reads nothing back, so sArg1 still holds whatever
     * the last output call stored.
     */
    public int EPSON_RelatorioFiscal_RZEX(int dwHorarioVerao){
        return CLibrary.INSTANCE.EPSON_RelatorioFiscal_RZEX(dwHorarioVerao);
    }
    
    /**
     * The caller picks the output size through dwTamBuffer. The wrapper sizes the buffer from it,
     * passes the same number to the native side, and afterwards stores both the decoded buffer and
     * an int the native side wrote.
     */
    public int EPSON_RelatorioFiscal_Leitura_MF(String pszInicio,String pszFim,int dwTipoImpressao,String pszArquivo,int dwTamBuffer){
        int ret;
        // The array is one byte longer than dwTamBuffer, so a native fill of dwTamBuffer bytes
        // still leaves room for a terminator: 1024 gives 1025 bytes. A dwTamBuffer of -1 gives a
        // zero-length array. A value of -2 or below, or Integer.MAX_VALUE, which overflows to a
        // negative sum, throws NegativeArraySizeException before any native call.
        byte[] pszBuffer = new byte[dwTamBuffer + 1];
        // Two ints are allocated, but only element 0 is read afterwards. JNA passes the array as a
        // pointer to native ints and copies both elements back.
        int[] pdwTamanhoBuffer = new int[2];
        ret = CLibrary.INSTANCE.EPSON_RelatorioFiscal_Leitura_MF((pszInicio+'\0').getBytes(), (pszFim+'\0').getBytes(), dwTipoImpressao, pszBuffer, (pszArquivo+'\0').getBytes(), pdwTamanhoBuffer, dwTamBuffer);
        // sArg1 always spans all dwTamBuffer + 1 bytes, including trailing zeros. With dwTamBuffer
        // 1000 and 300 bytes written, sArg1 is 1001 characters for ASCII content.
        retornos.sArg1 = new String(pszBuffer);
        // iArg1 takes element 0 even when ret reports failure. It is then 0 unless the native side
        // wrote there.
        retornos.iArg1 = pdwTamanhoBuffer[0];
        return ret;
    }
    
    public int EPSON_RelatorioFiscal_Salvar_LeituraX(String pszArquivo){
        return CLibrary.INSTANCE.EPSON_RelatorioFiscal_Salvar_LeituraX((pszArquivo+'\0').getBytes());
    }
    
    public int EPSON_RelatorioFiscal_Abrir_Jornada(){
        return CLibrary.INSTANCE.EPSON_RelatorioFiscal_Abrir_Jornada();
    }
    
    /**
     * A 49-byte output buffer. For ASCII content sArg1 is always 49 characters, padded with '\0'
     * after the written text.
     */
    public int EPSON_Obter_Dados_Usuario(){
        int ret;
        byte[] pszDadosUsuario = new byte[49];
        ret = CLibrary.INSTANCE.EPSON_Obter_Dados_Usuario(pszDadosUsuario);
        retornos.sArg1 = new String(pszDadosUsuario);
        return ret;
    }
    
    /**
     * At 553 bytes, this is much larger than the 63-byte buffers used by the other table readers
     * below, and the decoded sArg1 keeps that full length.
     */
    public int EPSON_Obter_Tabela_Aliquotas(){
        int ret;
        byte[] pszTabelaAliquotas = new byte[553];
        ret = CLibrary.INSTANCE.EPSON_Obter_Tabela_Aliquotas(pszTabelaAliquotas);
        retornos.sArg1 = new String(pszTabelaAliquotas);
        return ret;
    }
    
    /**
     * Three outputs, sized 63, 19 and 19 bytes, are decoded into sArg1, sArg2 and sArg3 in
     * argument order.
     */
    public int EPSON_Obter_Tabela_Aliquotas_Cupom(){
        int ret;
        byte[] pszTabelaAliquotas = new byte[63];
        byte[] pszTotalICMS = new byte[19];
        byte[] pszTotalISS = new byte[19];
        ret = CLibrary.INSTANCE.EPSON_Obter_Tabela_Aliquotas_Cupom(pszTabelaAliquotas, pszTotalICMS, pszTotalISS);
        retornos.sArg1 = new String(pszTabelaAliquotas);
        retornos.sArg2 = new String(pszTotalICMS);
        retornos.sArg3 = new String(pszTotalISS);
        return ret;
    }
    
    /**
     * This reader and the next two (NaoFiscais and Relatorios_Gerenciais) each pass a 63-byte
     * buffer and decode it into sArg1.
     */
    public int EPSON_Obter_Tabela_Pagamentos(){
        int ret;
        byte[] pszTabelaPagamentos = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_Obter_Tabela_Pagamentos(pszTabelaPagamentos);
        retornos.sArg1 = new String(pszTabelaPagamentos);
        return ret;
    }
    
    public int EPSON_Obter_Tabela_NaoFiscais(){
        int ret;
        byte[] pszTabelaNaoFiscais = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_Obter_Tabela_NaoFiscais(pszTabelaNaoFiscais);
        retornos.sArg1 = new String(pszTabelaNaoFiscais);
        return ret;
    }
    
    public int EPSON_Obter_Tabela_Relatorios_Gerenciais(){
        int ret;
        byte[] pszTabelaRelatoriosGerenciais = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_Obter_Tabela_Relatorios_Gerenciais(pszTabelaRelatoriosGerenciais);
        retornos.sArg1 = new String(pszTabelaRelatoriosGerenciais);
        return ret;
    }
    
    /**
     * Total_Cancelado, Total_Aliquotas, Total_Descontos and Total_Acrescimos all use 52-byte
     * buffers decoded into sArg1; only the native function differs.
     */
    public int EPSON_Obter_Total_Cancelado(){
        int ret;
        byte[] pszTotalCancelado = new byte[52];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Cancelado(pszTotalCancelado);
        retornos.sArg1 = new String(pszTotalCancelado);
        return ret;
    }
    
    public int EPSON_Obter_Total_Aliquotas(){
        int ret;
        byte[] pszAliquotasTotal = new byte[52];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Aliquotas(pszAliquotasTotal);
        retornos.sArg1 = new String(pszAliquotasTotal);
        return ret;
    }
    
    /**
     * Uses 18 bytes, unlike the 52-byte totals around it, so sArg1 is 18 characters long here.
     */
    public int EPSON_Obter_Total_Bruto(){
        int ret;
        byte[] pszVendaBruta = new byte[18];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Bruto(pszVendaBruta);
        retornos.sArg1 = new String(pszVendaBruta);
        return ret;
    }
    
    public int EPSON_Obter_Total_Descontos(){
        int ret;
        byte[] pszTotalDescontos = new byte[52];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Descontos(pszTotalDescontos);
        retornos.sArg1 = new String(pszTotalDescontos);
        return ret;
    }
    
    public int EPSON_Obter_Total_Acrescimos(){
        int ret;
        byte[] pszTotalAcrescimos = new byte[52];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Acrescimos(pszTotalAcrescimos);
        retornos.sArg1 = new String(pszTotalAcrescimos);
        return ret;
    }
    
    /**
     * This reader and the four after it, through EPSON_Obter_Total_ISSQN, all use 14-byte buffers
     * into sArg1.
     */
    public int EPSON_Obter_Total_Troco(){
        int ret;
        byte[] pszTotalTroco = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Troco(pszTotalTroco);
        retornos.sArg1 = new String(pszTotalTroco);
        return ret;
    }
    
    public int EPSON_Obter_Venda_Liquida_ICMS(){
        int ret;
        byte[] pszTotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_Obter_Venda_Liquida_ICMS(pszTotal);
        retornos.sArg1 = new String(pszTotal);
        return ret;
    }
    
    public int EPSON_Obter_Venda_Liquida_ISSQN(){
        int ret;
        byte[] pszTotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_Obter_Venda_Liquida_ISSQN(pszTotal);
        retornos.sArg1 = new String(pszTotal);
        return ret;
    }
    
    public int EPSON_Obter_Total_ICMS(){
        int ret;
        byte[] pszTotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_ICMS(pszTotal);
        retornos.sArg1 = new String(pszTotal);
        return ret;
    }
    
    public int EPSON_Obter_Total_ISSQN(){
        int ret;
        byte[] pszTotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_ISSQN(pszTotal);
        retornos.sArg1 = new String(pszTotal);
        return ret;
    }
    
    /**
     * A 109-byte buffer; as elsewhere, the whole array, trailing zeros included, is decoded into
     * sArg1.
     */
    public int EPSON_Obter_Dados_Impressora(){
        int ret;
        byte[] pszDadosImpressora = new byte[109];
        ret = CLibrary.INSTANCE.EPSON_Obter_Dados_Impressora(pszDadosImpressora);
        retornos.sArg1 = new String(pszDadosImpressora);
        return ret;
    }
    
    /**
     * The largest buffer in the class. Each call allocates 65533 bytes, JNA copies them to native
     * memory and back, and decoding builds a String of that length, so calling this in a loop pays
     * that cost on every call.
     */
    public int EPSON_Obter_Cliche_Usuario(){
        int ret;
        byte[] pszDadosUsuario = new byte[65533];
        ret = CLibrary.INSTANCE.EPSON_Obter_Cliche_Usuario(pszDadosUsuario);
        retornos.sArg1 = new String(pszDadosUsuario);
        return ret;
    }
    
    /**
     * Same buffer size as EPSON_Obter_Cliche_Usuario, but a different exported function; both
     * overwrite sArg1.
     */
    public int EPSON_Obter_Cliche_UsuarioEX(){
        int ret;
        byte[] pszDadosUsuario = new byte[65533];
        ret = CLibrary.INSTANCE.EPSON_Obter_Cliche_UsuarioEX(pszDadosUsuario);
        retornos.sArg1 = new String(pszDadosUsuario);
        return ret;
    }
    
    /**
     * A 15-byte buffer, the same size EPSON_Obter_Hora_Relogio uses below.
     */
    public int EPSON_Obter_Data_Hora_Jornada(){
        int ret;
        byte[] pszData = new byte[15];
        ret = CLibrary.INSTANCE.EPSON_Obter_Data_Hora_Jornada(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * An 8-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Numero_ECF_Loja(){
        int ret;
        byte[] pszData = new byte[8];
        ret = CLibrary.INSTANCE.EPSON_Obter_Numero_ECF_Loja(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    public int EPSON_Obter_Hora_Relogio(){
        int ret;
        byte[] pszDataHora = new byte[15];
        ret = CLibrary.INSTANCE.EPSON_Obter_Hora_Relogio(pszDataHora);
        retornos.sArg1 = new String(pszDataHora);
        return ret;
    }
    
    /**
     * With 5 bytes, sArg1 is five characters long for ASCII content, with '\0' filling the places
     * the native side did not write.
     */
    public int EPSON_Obter_Simbolo_Moeda(){
        int ret;
        byte[] pszCurrency = new byte[5];
        ret = CLibrary.INSTANCE.EPSON_Obter_Simbolo_Moeda(pszCurrency);
        retornos.sArg1 = new String(pszCurrency);
        return ret;
    }
    
    /**
     * A 7-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Casas_Decimais(){
        int ret;
        byte[] pszData = new byte[7];
        ret = CLibrary.INSTANCE.EPSON_Obter_Casas_Decimais(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * A 2-byte buffer leaves room for only one byte of text before a terminator. sArg1 is two
     * characters, for example "X" followed by '\0'.
     */
    public int EPSON_Obter_Desconto_Iss(){
        int ret;
        byte[] pszData = new byte[2];
        ret = CLibrary.INSTANCE.EPSON_Obter_Desconto_Iss(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * An 85-byte buffer decoded whole into sArg1.
     */
    public int EPSON_Obter_Contadores(){
        int ret;
        byte[] pszData = new byte[85];
        ret = CLibrary.INSTANCE.EPSON_Obter_Contadores(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * The single-buffer form uses 21 bytes into sArg1. The EX form below splits its output across
     * four buffers and four fields.
     */
    public int EPSON_Obter_Estado_Impressora(){
        int ret;
        byte[] pszData = new byte[21];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_Impressora(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * Four outputs sized 17, 17, 5 and 101 bytes land in sArg1 through sArg4. All four are
     * assigned even on failure, replacing whatever those fields held before.
     */
    public int EPSON_Obter_Estado_ImpressoraEX(){
        int ret;
        byte[] szEstadoImpressora = new byte[17];
        byte[] szEstadoFiscal = new byte[17];
        byte[] szRetornoComando = new byte[5];
        byte[] szMsgErro = new byte[101];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_ImpressoraEX(szEstadoImpressora, szEstadoFiscal, szRetornoComando, szMsgErro);
        retornos.sArg1 = new String(szEstadoImpressora);
        retornos.sArg2 = new String(szEstadoFiscal);
        retornos.sArg3 = new String(szRetornoComando);
        retornos.sArg4 = new String(szMsgErro);
        return ret;
    }
    
    /**
     * A 19-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_GT(){
        int ret;
        byte[] pszData = new byte[19];
        ret = CLibrary.INSTANCE.EPSON_Obter_GT(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * The general, RG and CCD line-count readers share 10-byte buffers and all write sArg1.
     */
    public int EPSON_Obter_Linhas_Impressas(){
        int ret;
        byte[] pszData = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Linhas_Impressas(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    public int EPSON_Obter_Linhas_Impressas_RG(){
        int ret;
        byte[] pszData = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Linhas_Impressas_RG(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    public int EPSON_Obter_Linhas_Impressas_CCD(){
        int ret;
        byte[] pszData = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Linhas_Impressas_CCD(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * A 68-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Dados_Jornada(){
        int ret;
        byte[] pszData = new byte[68];
        ret = CLibrary.INSTANCE.EPSON_Obter_Dados_Jornada(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * A 4-byte buffer; sArg1 is four characters for ASCII content.
     */
    public int EPSON_Obter_Caracteres_Linha(){
        int ret;
        byte[] pszData = new byte[4];
        ret = CLibrary.INSTANCE.EPSON_Obter_Caracteres_Linha(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * A 21-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Operador(){
        int ret;
        byte[] pszData = new byte[21];
        ret = CLibrary.INSTANCE.EPSON_Obter_Operador(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * A 4-byte buffer; the decoded text is not parsed, so any number in it must be trimmed and
     * parsed by the caller.
     */
    public int EPSON_Obter_Numero_Ultimo_Item(){
        int ret;
        byte[] pszData = new byte[4];
        ret = CLibrary.INSTANCE.EPSON_Obter_Numero_Ultimo_Item(pszData);
        retornos.sArg1 = new String(pszData);
        return ret;
    }
    
    /**
     * pszNumeroItem is an input. Only pszDadosItem, 79 bytes, comes back, so sArg1 reflects this
     * call's buffer alone.
     */
    public int EPSON_Obter_Informacao_Item(String pszNumeroItem){
        int ret;
        byte[] pszDadosItem = new byte[79];
        ret = CLibrary.INSTANCE.EPSON_Obter_Informacao_Item((pszNumeroItem+'\0').getBytes(), pszDadosItem);
        retornos.sArg1 = new String(pszDadosItem);
        return ret;
    }
    
    /**
     * A 57-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Estado_Cupom(){
        int ret;
        byte[] pszEstado = new byte[57];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_Cupom(pszEstado);
        retornos.sArg1 = new String(pszEstado);
        return ret;
    }
    
    /**
     * A 31-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Informacao_Ultimo_Documento(){
        int ret;
        byte[] pszInfo = new byte[31];
        ret = CLibrary.INSTANCE.EPSON_Obter_Informacao_Ultimo_Documento(pszInfo);
        retornos.sArg1 = new String(pszInfo);
        return ret;
    }
    
    /**
     * Allocates a two-element boolean[], passes it, and then reads back only element 0.
     */
    public int EPSON_Obter_Estado_Corte_Papel(){
        int ret;
        boolean[] bHabilitado = new boolean[2];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_Corte_Papel(bHabilitado);
        // bFlag1 is written unconditionally. After a failed call it may read false rather than
        // keep the flag from a previous call.
        retornos.bFlag1 = bHabilitado[0];
        return ret;
    }
    
    /**
     * The Vendas and Pagamentos line readers and EPSON_Obter_Total_Itens_Vendidos below each use a
     * 10-byte buffer into sArg1.
     */
    public int EPSON_Obter_Linhas_Impressas_Vendas(){
        int ret;
        byte[] pszLinhasImpressas = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Linhas_Impressas_Vendas(pszLinhasImpressas);
        retornos.sArg1 = new String(pszLinhasImpressas);
        return ret;
    }
    
    public int EPSON_Obter_Linhas_Impressas_Pagamentos(){
        int ret;
        byte[] pszLinhasImpressas = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Linhas_Impressas_Pagamentos(pszLinhasImpressas);
        retornos.sArg1 = new String(pszLinhasImpressas);
        return ret;
    }
    
    public int EPSON_Obter_Total_Itens_Vendidos(){
        int ret;
        byte[] pszItens = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Itens_Vendidos(pszItens);
        retornos.sArg1 = new String(pszItens);
        return ret;
    }
    
    /**
     * The Memoria_Fiscal and MFD state readers both use 19-byte buffers into sArg1.
     */
    public int EPSON_Obter_Estado_Memoria_Fiscal(){
        int ret;
        byte[] pszEstado = new byte[19];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_Memoria_Fiscal(pszEstado);
        retornos.sArg1 = new String(pszEstado);
        return ret;
    }
    
    public int EPSON_Obter_Estado_MFD(){
        int ret;
        byte[] pszEstado = new byte[19];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_MFD(pszEstado);
        retornos.sArg1 = new String(pszEstado);
        return ret;
    }
    
    /**
     * A 10-byte buffer; the count arrives as text in sArg1, not as an int.
     */
    public int EPSON_Obter_Total_Leituras_X_Impressas(){
        int ret;
        byte[] pszLeituras = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_Leituras_X_Impressas(pszLeituras);
        retornos.sArg1 = new String(pszLeituras);
        return ret;
    }
    
    /**
     * Same two-element boolean pattern as EPSON_Obter_Estado_Corte_Papel; only element 0 reaches
     * bFlag1.
     */
    public int EPSON_Obter_Estado_Horario_Verao(){
        int ret;
        boolean[] bEstado = new boolean[2];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_Horario_Verao(bEstado);
        retornos.bFlag1 = bEstado[0];
        return ret;
    }
    
    /**
     * Two 16-byte outputs go to sArg1 and sArg2 in argument order.
     */
    public int EPSON_Obter_Venda_Bruta(){
        int ret;
        byte[] pszBrutAmount = new byte[16];
        byte[] pszLastBrutAmount = new byte[16];
        ret = CLibrary.INSTANCE.EPSON_Obter_Venda_Bruta(pszBrutAmount, pszLastBrutAmount);
        retornos.sArg1 = new String(pszBrutAmount);
        retornos.sArg2 = new String(pszLastBrutAmount);
        return ret;
    }
    
    /**
     * The error code goes in as text. The message comes back in a 101-byte buffer stored in sArg1,
     * so reading it replaces the sArg1 of the call that failed.
     */
    public int EPSON_Obter_Mensagem_Erro(String pszCodigoErro){
        int ret;
        byte[] pszMensagemErro = new byte[101];
        ret = CLibrary.INSTANCE.EPSON_Obter_Mensagem_Erro((pszCodigoErro+'\0').getBytes(), pszMensagemErro);
        retornos.sArg1 = new String(pszMensagemErro);
        return ret;
    }
    
    /**
     * Input-only: two text bounds, four int options and an output file name, with nothing read
     * back into retornos.
     */
    public  int EPSON_Obter_Dados_MF_MFD(String pszInicio, String pszFinal, int dwTipoEntrada, int dwEspelhos, int dwAtoCotepe, int dwSintegra, String pszArquivoSaida)  {
        return CLibrary.INSTANCE.EPSON_Obter_Dados_MF_MFD((pszInicio+'\0').getBytes(), (pszFinal+'\0').getBytes(), dwTipoEntrada, dwEspelhos, dwAtoCotepe, dwSintegra, (pszArquivoSaida+'\0').getBytes());
    }
    
    /**
     * sArg1 is decoded only after the native call returns. It therefore shows the 5-byte buffer's
     * final contents, not progress while the call is running.
     */
    public int EPSON_Obter_Dados_MF_MFD_Progresso(String pszInicio,String pszFinal,int dwTipoEntrada,int dwEspelhos,int dwAtoCotepe,int dwSintegra,String pszArquivoSaida ){
        int ret;
        byte[] pszProgresso = new byte[5];
        ret = CLibrary.INSTANCE.EPSON_Obter_Dados_MF_MFD_Progresso((pszInicio+'\0').getBytes(), (pszFinal+'\0').getBytes(), dwTipoEntrada, dwEspelhos, dwAtoCotepe, dwSintegra, (pszArquivoSaida+'\0').getBytes(), pszProgresso);
        retornos.sArg1 = new String(pszProgresso);
        return ret;
    }
    
    /**
     * A 10-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Versao_DLL(){
        int ret;
        byte[] pszVersao = new byte[10];
        ret = CLibrary.INSTANCE.EPSON_Obter_Versao_DLL(pszVersao);
        retornos.sArg1 = new String(pszVersao);
        return ret;
    }
    
    /**
     * Two text inputs are followed by a 63-byte output decoded into sArg1.
     */
    public int EPSON_Obter_Total_JornadaEX(String pszOption,String pszZnumber){
        int ret;
        byte[] pszData = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_Obter_Total_JornadaEX((pszOption+'\0').getBytes(), (pszZnumber+'\0').getBytes(), pszData );
        retornos.sArg1 = new String(pszData);
        return ret;
    }

    /**
     * A 1169-byte buffer, the second largest here after the 65533-byte cliche buffers.
     */
    public int EPSON_Obter_Dados_Ultima_RZ(){
        int ret;
        byte[] pszLastRZData = new byte[1169];
        ret = CLibrary.INSTANCE.EPSON_Obter_Dados_Ultima_RZ(pszLastRZData);
        retornos.sArg1 = new String(pszLastRZData);
        return ret;
    }
    
    /**
     * Nine arguments, all inputs. The three file names are text, while the four options are ints
     * passed unchecked.
     */
    public int EPSON_Obter_Dados_Arquivos_MF_MFD(String pszInicio, String pszFinal, int dwTipoEntrada, int dwEspelhos, int dwAtoCotepe, int dwSintegra, String pszArquivoSaida, String pszArquivoMF, String pszArquivoMFD){
        return CLibrary.INSTANCE.EPSON_Obter_Dados_Arquivos_MF_MFD((pszInicio+'\0').getBytes(), (pszFinal+'\0').getBytes(), dwTipoEntrada, dwEspelhos, dwAtoCotepe, dwSintegra, (pszArquivoSaida+'\0').getBytes(), (pszArquivoMF+'\0').getBytes(), (pszArquivoMFD+'\0').getBytes());
    }
    
    /**
     * dwOption is forwarded as an int; the file name is the only String.
     */
    public int EPSON_Obter_AtoCOTEPE_SeparadoEX(String pszFileName,int dwOption){
        return CLibrary.INSTANCE.EPSON_Obter_AtoCOTEPE_SeparadoEX((pszFileName+'\0').getBytes(), dwOption);
    }
    
    /**
     * This and the next two binary-file wrappers take file names as text and return only the
     * native int.
     */
    public int EPSON_Obter_Arquivos_Binarios(String pszInicio,String pszFinal,int dwTipoEntrada,String pszArquivoMF,String pszArquivoMFD){
        return CLibrary.INSTANCE.EPSON_Obter_Arquivos_Binarios((pszInicio+'\0').getBytes(), (pszFinal+'\0').getBytes(), dwTipoEntrada, (pszArquivoMF+'\0').getBytes(), (pszArquivoMFD+'\0').getBytes());
    }
    
    public int EPSON_Obter_Arquivo_Binario_MF(String pszArquivo){
        return CLibrary.INSTANCE.EPSON_Obter_Arquivo_Binario_MF((pszArquivo+'\0').getBytes());
    }
    
    public int EPSON_Obter_Arquivo_Binario_MFD(String pszFileName){
        return CLibrary.INSTANCE.EPSON_Obter_Arquivo_Binario_MFD((pszFileName+'\0').getBytes());
    }
    
    /**
     * Three outputs sized 9, 9 and 7 bytes go to sArg1, sArg2 and sArg3.
     */
    public int EPSON_Obter_Versao_SWBasicoEX(){
        int ret;
        byte[] pszVersion = new byte[9];
        byte[] pszDate = new byte[9];
        byte[] pszTime = new byte[7];
        ret = CLibrary.INSTANCE.EPSON_Obter_Versao_SWBasicoEX(pszVersion, pszDate, pszTime);
        retornos.sArg1 = new String(pszVersion);
        retornos.sArg2 = new String(pszDate);
        retornos.sArg3 = new String(pszTime);
        return ret;
    }
    
    /**
     * Both parameters are outputs: 7 bytes into sArg1 and 33 bytes into sArg2.
     */
    public int EPSON_Obter_Codigo_Nacional_ECF(){
        int ret;
        byte[] pszCodigo = new byte[7];
        byte[] pszNomeArquivo = new byte[33];
        ret = CLibrary.INSTANCE.EPSON_Obter_Codigo_Nacional_ECF(pszCodigo, pszNomeArquivo);
        retornos.sArg1 = new String(pszCodigo);
        retornos.sArg2 = new String(pszNomeArquivo);
        return ret;
    }
    
    /**
     * A 2-byte buffer, so at most one byte of text reaches sArg1.
     */
    public int EPSON_Obter_Numero_Usuario(){
        int ret;
        byte[] pszNumeroUsuario = new byte[2];
        ret = CLibrary.INSTANCE.EPSON_Obter_Numero_Usuario(pszNumeroUsuario);
        retornos.sArg1 = new String(pszNumeroUsuario);
        return ret;
    }
    
    /**
     * Two 2-byte outputs go to sArg1 and sArg2, each with at most one byte of text.
     */
    public int EPSON_Obter_Arredonda_Trunca_Fabricacao(){
        int ret;
        byte[] pszIsRound = new byte[2];
        byte[] pszIsOwn = new byte[2];
        ret = CLibrary.INSTANCE.EPSON_Obter_Arredonda_Trunca_Fabricacao(pszIsRound, pszIsOwn);
        retornos.sArg1 = new String(pszIsRound);
        retornos.sArg2 = new String(pszIsOwn);
        return ret;
    }
    
    /**
     * pszTamanho is an output here, a 4-byte buffer decoded into sArg2, next to the 63-byte table
     * in sArg1.
     */
    public int EPSON_Obter_Log_Comandos(){
        int ret;
        byte[] pszTabelaLog = new byte[63];
        byte[] pszTamanho = new byte[4];
        ret = CLibrary.INSTANCE.EPSON_Obter_Log_Comandos(pszTabelaLog, pszTamanho);
        retornos.sArg1 = new String(pszTabelaLog);
        retornos.sArg2 = new String(pszTamanho);
        return ret;
    }
    
    /**
     * Same two-element boolean pattern; only element 0 becomes bFlag1.
     */
    public int EPSON_Obter_Estado_ReducaoZ_Automatica(){
        int ret;
        boolean[] bHabilitado = new boolean[2];
        ret = CLibrary.INSTANCE.EPSON_Obter_Estado_ReducaoZ_Automatica(bHabilitado);
        retornos.bFlag1 = bHabilitado[0];
        return ret;
    }
    
    /**
     * A 63-byte buffer decoded into sArg1.
     */
    public int EPSON_Obter_Valores_Cupom(){
        int ret;
        byte[] pszDados = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_Obter_Valores_Cupom(pszDados);
        retornos.sArg1 = new String(pszDados);
        return ret;
    }
    
    /**
     * The rate goes as text and bTipoISS as a JNA int flag.
     */
    public int EPSON_Config_Aliquota(String pszTaxa,boolean bTipoISS){
        return CLibrary.INSTANCE.EPSON_Config_Aliquota((pszTaxa+'\0').getBytes(), bTipoISS);
    }
    
    public int EPSON_Config_Relatorio_Gerencial(String pszReportDescription){
        return CLibrary.INSTANCE.EPSON_Config_Relatorio_Gerencial((pszReportDescription+'\0').getBytes());
    }
    
    /**
     * bVinculado comes before the two Strings, matching the declaration. The EX form below drops
     * pszNumeroMeio.
     */
    public int EPSON_Config_Forma_Pagamento(boolean bVinculado,String pszNumeroMeio,String pszDescricao){
        return CLibrary.INSTANCE.EPSON_Config_Forma_Pagamento(bVinculado, (pszNumeroMeio+'\0').getBytes(), (pszDescricao+'\0').getBytes());
    }
    
    public int EPSON_Config_Forma_PagamentoEX(boolean bVinculado,String pszDescricao){
        return CLibrary.INSTANCE.EPSON_Config_Forma_PagamentoEX(bVinculado, (pszDescricao+'\0').getBytes());
    }
    
    /**
     * The description goes in as text, and the native side writes an int back through a
     * two-element int[].
     */
    public int EPSON_Config_Totalizador_NaoFiscal(String pszDescricao){
        int ret;
        int[] pdwNumeroTotalizador = new int[2];
        ret = CLibrary.INSTANCE.EPSON_Config_Totalizador_NaoFiscal((pszDescricao+'\0').getBytes(), pdwNumeroTotalizador);
        // iArg1 gets element 0 even if ret signals failure. It is 0 then, unless the native side
        // wrote there.
        retornos.iArg1 = pdwNumeroTotalizador[0];
        return ret;
    }
    
    public int EPSON_Config_Horario_Verao(){
        return CLibrary.INSTANCE.EPSON_Config_Horario_Verao();
    }
    
    /**
     * The spacing is passed as text, so three lines must be given as "3"; an int argument would
     * not compile here.
     */
    public int EPSON_Config_Espaco_Entre_Documentos(String pszLinhas){
        return CLibrary.INSTANCE.EPSON_Config_Espaco_Entre_Documentos((pszLinhas+'\0').getBytes());
    }
    
    public int EPSON_Config_Espaco_Entre_Linhas(String pszEspacos){
        return CLibrary.INSTANCE.EPSON_Config_Espaco_Entre_Linhas((pszEspacos+'\0').getBytes());
    }
    
    public int EPSON_Config_Habilita_Logotipo(boolean bHabilita){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_Logotipo(bHabilita);
    }
    
    /**
     * dwTamDados is not computed from pszDados. The bytes actually sent are getBytes().length plus
     * one, so 10 ASCII characters become 11 bytes, and non-ASCII characters can make the byte
     * count differ from pszDados.length().
     */
    public int EPSON_Config_Logotipo(String pszDados,int dwTamDados,String pszLinha){
        return CLibrary.INSTANCE.EPSON_Config_Logotipo((pszDados+'\0').getBytes(), dwTamDados, (pszLinha+'\0').getBytes());
    }
    
    public int EPSON_Config_Operador(String pszDados){
        return CLibrary.INSTANCE.EPSON_Config_Operador((pszDados+'\0').getBytes());
    }
    
    /**
     * dwReport is an int beside the operator text; EPSON_Config_Operador sends the text alone.
     */
    public int EPSON_Config_OperadorEX(String pszDados,int dwReport){
        return CLibrary.INSTANCE.EPSON_Config_OperadorEX((pszDados+'\0').getBytes(), dwReport);
    }
    
    public int EPSON_Config_Corte_Papel(boolean bHabilitado){
        return CLibrary.INSTANCE.EPSON_Config_Corte_Papel(bHabilitado);
    }
    
    /**
     * The speed goes as text here, whereas EPSON_Serial_Abrir_Porta takes dwVelocidade as an int.
     */
    public int EPSON_Config_Serial_Impressora(String pszVelocidade){
        return CLibrary.INSTANCE.EPSON_Config_Serial_Impressora((pszVelocidade+'\0').getBytes());
    }
    
    /**
     * Eleven Strings, each encoded and terminated on its own. Every one must be non-null unless
     * the text null is meant to be sent.
     */
    public int EPSON_Config_Dados_Sintegra(String pszRazaoSocial,String pszLogradouro,String pszNumero,String pszComplemento,String pszBairro,String pszMunicipio,String pszCEP,String pszUF,String pszFax,String pszFone,String pszNomeContato){
        return CLibrary.INSTANCE.EPSON_Config_Dados_Sintegra((pszRazaoSocial+'\0').getBytes(), 
                (pszLogradouro+'\0').getBytes(), 
                (pszNumero+'\0').getBytes(), 
                (pszComplemento+'\0').getBytes(), 
                (pszBairro+'\0').getBytes(), 
                (pszMunicipio+'\0').getBytes(), 
                (pszCEP+'\0').getBytes(), 
                (pszUF+'\0').getBytes(), 
                (pszFax+'\0').getBytes(), 
                (pszFone+'\0').getBytes(), 
                (pszNomeContato+'\0').getBytes());
    }
    
    /**
     * The parameter names lack the psz prefix, but the conversion is the same: each String plus
     * '\0', encoded with the default charset.
     */
    public int EPSON_Config_Dados_SPED(String CFOP, String AliqPis, String AliqCofins, String CodObsLancFisc, String UF){
        return CLibrary.INSTANCE.EPSON_Config_Dados_SPED((CFOP+'\0').getBytes(), 
                (AliqPis+'\0').getBytes(), 
                (AliqCofins+'\0').getBytes(), 
                (CodObsLancFisc+'\0').getBytes(), 
                (UF+'\0').getBytes());
    }
    
    /**
     * bHabilitado is sent as a JNA int flag and nothing is read back.
     */
    public int EPSON_Config_Download_Segmentado_MFD(boolean bHabilitado){
        return CLibrary.INSTANCE.EPSON_Config_Download_Segmentado_MFD(bHabilitado);
    }
    
    /**
     * The Habilita_*_Auto wrappers here, and EPSON_Config_Habilita_Sintegra_Auto further down,
     * each forward an int dwAction unchecked.
     */
    public int EPSON_Config_Habilita_CAT52_Auto(int dwAction){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_CAT52_Auto(dwAction);
    }
    
    public int EPSON_Config_Habilita_RJSSER16_Auto(int dwAction){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_RJSSER16_Auto(dwAction);
    }
    
    public int EPSON_Config_Habilita_Mensagem_Cupom_Mania(int dwAction){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_Mensagem_Cupom_Mania(dwAction);
    }
    
    public int EPSON_Config_Habilita_Mensagem_Minas_Legal(int dwAction){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_Mensagem_Minas_Legal(dwAction);
    }
    
    public int EPSON_Config_Habilita_PAFECF_Auto(int dwAction){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_PAFECF_Auto(dwAction);
    }
    
    /**
     * Eight Strings are passed in declaration order. Since all eight are byte[] at the native
     * side, swapping two of them compiles without complaint.
     */
    public int EPSON_Config_Dados_PAFECF(String pszDeveloperCNPJ,String pszDeveloperIE,String pszDeveloperIM,String pszDeveloperName,String pszPAFName,String pszPAFVersion,String pszPAFMD5,String pszERVersion){
        return CLibrary.INSTANCE.EPSON_Config_Dados_PAFECF((pszDeveloperCNPJ+'\0').getBytes(), 
                (pszDeveloperIE+'\0').getBytes(), 
                (pszDeveloperIM+'\0').getBytes(), 
                (pszDeveloperName+'\0').getBytes(), 
                (pszPAFName+'\0').getBytes(), 
                (pszPAFVersion+'\0').getBytes(), 
                (pszPAFMD5+'\0').getBytes(), 
                (pszERVersion+'\0').getBytes());
    }
    
    /**
     * The plain and _Auto forms take the same two lines and convert them identically; only the
     * exported function differs.
     */
    public int EPSON_Config_Mensagem_Aplicacao(String pszLinha01,String pszLinha02){
        return CLibrary.INSTANCE.EPSON_Config_Mensagem_Aplicacao((pszLinha01+'\0').getBytes(), (pszLinha02+'\0').getBytes());
    }
    
    public int EPSON_Config_Mensagem_Aplicacao_Auto(String pszLinha01,String pszLinha02){
        return CLibrary.INSTANCE.EPSON_Config_Mensagem_Aplicacao_Auto((pszLinha01+'\0').getBytes(), (pszLinha02+'\0').getBytes());
    }
    
    public int EPSON_Config_Habilita_Sintegra_Auto(int dwAction){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_Sintegra_Auto(dwAction);
    }
    
    public int EPSON_Config_Habilita_EAD(boolean bHabilita){
        return CLibrary.INSTANCE.EPSON_Config_Habilita_EAD(bHabilita);
    }
    
    public int EPSON_Config_ReducaoZ_Automatica(boolean bHabilita){
        return CLibrary.INSTANCE.EPSON_Config_ReducaoZ_Automatica(bHabilita);
    }
    
    /**
     * Both currency words go in as NUL-terminated text and nothing is read back.
     */
    public int EPSON_Cheque_Configurar_Moeda(String pszSingular,String pszPlural){
        return CLibrary.INSTANCE.EPSON_Cheque_Configurar_Moeda((pszSingular+'\0').getBytes(), (pszPlural+'\0').getBytes());
    }
    
    /**
     * Coordinates travel as text, not ints, so any number formatting must already be in the
     * Strings.
     */
    public int EPSON_Cheque_Configurar_Parametros1(String pszNumeroRegistro,String pszValorX,String pszValorY,String pszDescricao1X,String pszDescricao1Y,String pszDescricao2X,String pszDescricao2Y){
        return CLibrary.INSTANCE.EPSON_Cheque_Configurar_Parametros1((pszNumeroRegistro+'\0').getBytes(), 
                (pszValorX+'\0').getBytes(), 
                (pszValorY+'\0').getBytes(), 
                (pszDescricao1X+'\0').getBytes(), 
                (pszDescricao1Y+'\0').getBytes(), 
                (pszDescricao2X+'\0').getBytes(), 
                (pszDescricao2Y+'\0').getBytes());
    }
    
    /**
     * Ten text values, including three offsets, each converted separately. Their order matches the
     * declaration one for one.
     */
    public int EPSON_Cheque_Configurar_Parametros2(String pszNumeroRegistro,String pszParaX,String pszParaY,String pszCidadeX,String pszCidadeY,String pszOffsetDia,String pszOffsetMes,String pszOffsetAno,String pszAdicionalX,String pszAdicionalY){
        return CLibrary.INSTANCE.EPSON_Cheque_Configurar_Parametros2((pszNumeroRegistro+'\0').getBytes(), 
                (pszParaX+'\0').getBytes(), 
                (pszParaY+'\0').getBytes(), 
                (pszCidadeX+'\0').getBytes(), 
                (pszCidadeY+'\0').getBytes(), 
                (pszOffsetDia+'\0').getBytes(), 
                (pszOffsetMes+'\0').getBytes(), 
                (pszOffsetAno+'\0').getBytes(), 
                (pszAdicionalX+'\0').getBytes(), 
                (pszAdicionalY+'\0').getBytes());
    }
    
    /**
     * Imprimir and ImprimirEX share parameters and conversion; only the exported function differs.
     */
    public int EPSON_Cheque_Imprimir(String pszNumeroRegistro,String pszValor,int dwCasasDecimais,String pszPara,String pszCidade,String pszDados,String pszTexto){
        return CLibrary.INSTANCE.EPSON_Cheque_Imprimir((pszNumeroRegistro+'\0').getBytes(), 
                (pszValor+'\0').getBytes(), 
                dwCasasDecimais, 
                (pszPara+'\0').getBytes(), 
                (pszCidade+'\0').getBytes(), 
                (pszDados+'\0').getBytes(), 
                (pszTexto+'\0').getBytes());
    }
    
    public int EPSON_Cheque_ImprimirEX(String pszNumeroRegistro,String pszValor,int dwCasasDecimais,String pszPara,String pszCidade,String pszDados,String pszTexto){
        return CLibrary.INSTANCE.EPSON_Cheque_ImprimirEX((pszNumeroRegistro+'\0').getBytes(), 
                (pszValor+'\0').getBytes(), 
                dwCasasDecimais, 
                (pszPara+'\0').getBytes(), 
                (pszCidade+'\0').getBytes(), 
                (pszDados+'\0').getBytes(), 
                (pszTexto+'\0').getBytes());
    }
    
    public int EPSON_Cheque_Preparar_Endosso(){
        return CLibrary.INSTANCE.EPSON_Cheque_Preparar_Endosso();
    }
    
    /**
     * The target coordinates are text and dwHorizontal is an int. The EX form below appends
     * pszText, and the CFG form appends pszText and then bEject.
     */
    public int EPSON_Cheque_Endosso_Estacao(String pszToX,String pszToY,int dwHorizontal){
        return CLibrary.INSTANCE.EPSON_Cheque_Endosso_Estacao((pszToX+'\0').getBytes(), (pszToY+'\0').getBytes(), dwHorizontal);
    }
    
    public int EPSON_Cheque_Imprimir_Endosso(String pszLinhaTexto){
        return CLibrary.INSTANCE.EPSON_Cheque_Imprimir_Endosso((pszLinhaTexto+'\0').getBytes());
    }
    
    public int EPSON_Cheque_Ejetar_Endosso(){
        return CLibrary.INSTANCE.EPSON_Cheque_Ejetar_Endosso();
    }
    
    public int EPSON_Cheque_Cancelar_Impressao(){
        return CLibrary.INSTANCE.EPSON_Cheque_Cancelar_Impressao();
    }
    
    public int EPSON_Cheque_Endosso_EstacaoEX(String pszToX,String pszToY,int dwHorizontal,String pszText){
        return CLibrary.INSTANCE.EPSON_Cheque_Endosso_EstacaoEX((pszToX+'\0').getBytes(), (pszToY+'\0').getBytes(), dwHorizontal, (pszText+'\0').getBytes());
    }
    
    public int EPSON_Cheque_Endosso_EstacaoCFG(String pszToX,String pszToY, int dwHorizontal, String pszText, boolean bEject){
        return CLibrary.INSTANCE.EPSON_Cheque_Endosso_EstacaoCFG((pszToX+'\0').getBytes(), (pszToY+'\0').getBytes(), dwHorizontal, (pszText+'\0').getBytes(), bEject);
    }
    
    /**
     * A 63-byte output decoded into sArg1.
     */
    public int EPSON_Cheque_Ler_MICR(){
        int ret;
        byte[] pszMICR = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_Cheque_Ler_MICR(pszMICR);
        retornos.sArg1 = new String(pszMICR);
        return ret;
    }
    
    /**
     * The drawer, paper-cut and paper-advance wrappers return the native int and touch no retornos
     * field. dwLines is forwarded unchecked, including zero or negative values.
     */
    public int EPSON_Impressora_Abrir_Gaveta(){
        return CLibrary.INSTANCE.EPSON_Impressora_Abrir_Gaveta();
    }
    
    public int EPSON_Impressora_Cortar_Papel(){
        return CLibrary.INSTANCE.EPSON_Impressora_Cortar_Papel();
    }
    
    public int EPSON_Impressora_Avancar_Papel(int dwLines){
        return CLibrary.INSTANCE.EPSON_Impressora_Avancar_Papel(dwLines);
    }
    
    /**
     * The message goes as text; the reprint wrapper after it takes no arguments.
     */
    public int EPSON_Autenticar_Imprimir(String pszMensagem){
        return CLibrary.INSTANCE.EPSON_Autenticar_Imprimir((pszMensagem+'\0').getBytes());
    }
    
    public int EPSON_Autenticar_Reimprimir(){
        return CLibrary.INSTANCE.EPSON_Autenticar_Reimprimir();
    }
    
    /**
     * The text goes as a terminated byte array, and the other display wrappers take only ints.
     */
    public int EPSON_Display_Enviar_Texto(String pszTexto){
        return CLibrary.INSTANCE.EPSON_Display_Enviar_Texto((pszTexto+'\0').getBytes());
    }
    
    /**
     * Action, column and line are forwarded as three ints in that order.
     */
    public int EPSON_Display_Cursor(int dwAcao,int dwColuna,int dwLinha){
        return CLibrary.INSTANCE.EPSON_Display_Cursor(dwAcao, dwColuna, dwLinha);
    }
    
    public int EPSON_Display_Apagar_Texto(int dwLinha){
        return CLibrary.INSTANCE.EPSON_Display_Apagar_Texto(dwLinha);
    }
    
    public int EPSON_Display_Configurar(int dwBrilho,int dwLampejo,int dwRolagem){
        return CLibrary.INSTANCE.EPSON_Display_Configurar(dwBrilho, dwLampejo, dwRolagem);
    }
    
    public int EPSON_Display_Inicializar(int dwAcao){
        return CLibrary.INSTANCE.EPSON_Display_Inicializar(dwAcao);
    }
    
    /**
     * The handle is forwarded as a 32-bit int with no conversion.
     */
    public int EPSON_Sys_Informar_Handle_Janela(int hHandle){
        return CLibrary.INSTANCE.EPSON_Sys_Informar_Handle_Janela(hHandle);
    }
    
    public int EPSON_Sys_Atualizar_Janela(){
        return CLibrary.INSTANCE.EPSON_Sys_Atualizar_Janela();
    }
    
    /**
     * Like every wrapper here, this blocks the calling Java thread until the native function
     * returns. dwTimeout and the two flags are passed without checks.
     */
    public int EPSON_Sys_Aguardar_Arquivo(String pszArquivo,int dwTimeout,boolean bBloqueiaEntradas,boolean bSincrono){
        return CLibrary.INSTANCE.EPSON_Sys_Aguardar_Arquivo((pszArquivo+'\0').getBytes(), dwTimeout, bBloqueiaEntradas, bSincrono);
    }
    
    public int EPSON_Sys_Bloquear_Entradas(boolean bBloqueiaEntradas){
        return CLibrary.INSTANCE.EPSON_Sys_Bloquear_Entradas(bBloqueiaEntradas);
    }
    
    /**
     * The path goes as text and dwAction as an int; nothing is read back.
     */
    public int EPSON_Sys_Log(String pszPath,int dwAction){
        return CLibrary.INSTANCE.EPSON_Sys_Log((pszPath+'\0').getBytes(), dwAction);
    }
    
    /**
     * Three text inputs go out, and four outputs come back, sized 10, 16, 15 and 21 bytes. The EX
     * form below sends the same inputs but reads nothing back.
     */
    public int EPSON_ESC_ECF_Fiscal_Abrir_Cupom(String szCPFCNPJ,String szRazaoSocialNomeDoCliente,String szEndereco){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Abrir_Cupom((szCPFCNPJ+'\0').getBytes(), 
                (szRazaoSocialNomeDoCliente+'\0').getBytes(), 
                (szEndereco+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, szNumeroSerie);
        // The outputs map to sArg1 through sArg4 in declaration order, and all four are
        // overwritten even on failure.
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        return ret;
    }
    
    /**
     * Input-only, so retornos keeps whatever an earlier call stored.
     */
    public int EPSON_ESC_ECF_Fiscal_Abrir_CupomEX(String szCPFCNPJ,String szRazaoSocialNomeDoCliente,String szEndereco){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Abrir_CupomEX((szCPFCNPJ+'\0').getBytes(), 
            (szRazaoSocialNomeDoCliente+'\0').getBytes(), 
            (szEndereco+'\0').getBytes());
    }
    
    /**
     * Nine text inputs. The outputs are 4, 9 and 14 bytes, the same sizes
     * EPSON_ESC_ECF_Fiscal_Vender_Item_Detalhado uses.
     */
    public int EPSON_ESC_ECF_Fiscal_Vender_Item(String szCodigo,String szDescricao,String szAliquota,String szUnidadeDeMedida,String szQuantidade,String szCasasDecimaisQuantidade,String szPrecoUnidade,String szCasasDecimaisPreco,String szArredondaTrunca){
        int ret;
        byte[] szNumeroItem = new byte[4];
        byte[] szValorItem = new byte[9];
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Vender_Item((szCodigo+'\0').getBytes(), 
                (szDescricao+'\0').getBytes(), 
                (szAliquota+'\0').getBytes(), 
                (szUnidadeDeMedida+'\0').getBytes(), 
                (szQuantidade+'\0').getBytes(), 
                (szCasasDecimaisQuantidade+'\0').getBytes(), 
                (szPrecoUnidade+'\0').getBytes(), 
                (szCasasDecimaisPreco+'\0').getBytes(), 
                (szArredondaTrunca+'\0').getBytes(), 
                szNumeroItem, szValorItem, szValorSubtotal);
        // The three outputs land in sArg1, sArg2 and sArg3 in declaration order.
        retornos.sArg1 = new String(szNumeroItem);
        retornos.sArg2 = new String(szValorItem);
        retornos.sArg3 = new String(szValorSubtotal);
        return ret;
    }
    
    /**
     * Same nine inputs as the non-EX form, with no output buffers and no retornos update.
     */
    public int EPSON_ESC_ECF_Fiscal_Vender_ItemEX(String szCodigo,String szDescricao,String szAliquota,String szUnidadeDeMedida,String szQuantidade,String szCasasDecimaisQuantidade,String szPrecoUnidade,String szCasasDecimaisPreco,String szArredondaTrunca){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Vender_ItemEX((szCodigo+'\0').getBytes(), 
                (szDescricao+'\0').getBytes(), 
                (szAliquota+'\0').getBytes(), 
                (szUnidadeDeMedida+'\0').getBytes(), 
                (szQuantidade+'\0').getBytes(), 
                (szCasasDecimaisQuantidade+'\0').getBytes(), 
                (szPrecoUnidade+'\0').getBytes(), 
                (szCasasDecimaisPreco+'\0').getBytes(), 
                (szArredondaTrunca+'\0').getBytes());
    }
    
    /**
     * The item number goes in as text; a 14-byte output comes back into sArg1.
     */
    public int EPSON_ESC_ECF_Fiscal_Cancelar_Item(String szNumeroItem){
        int ret;
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Cancelar_Item((szNumeroItem+'\0').getBytes(), szValorSubtotal);
        retornos.sArg1 = new String(szValorSubtotal);
        return ret;
    }
    
    public int EPSON_ESC_ECF_Fiscal_Cancelar_ItemEX(String szNumeroItem){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Cancelar_ItemEX((szNumeroItem+'\0').getBytes());
    }
    
    /**
     * Five text inputs, and one 14-byte output into sArg1. The EX form below sends the same five
     * values and reads nothing.
     */
    public int EPSON_ESC_ECF_Fiscal_Pagamento(String szIndice,String szValor,String szParcelas,String szAdicional,String szCodigo){
        int ret;
        byte[] szValorFaltante = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Pagamento((szIndice+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szParcelas+'\0').getBytes(), 
                (szAdicional+'\0').getBytes(), 
                (szCodigo+'\0').getBytes(), 
                szValorFaltante);
        retornos.sArg1 = new String(szValorFaltante);
        return ret;
    }
    
    /**
     * Input-only counterpart of EPSON_ESC_ECF_Fiscal_Pagamento.
     */
    public int EPSON_ESC_ECF_Fiscal_PagamentoEX(String szIndice,String szValor,String szParcelas,String szAdicional,String szCodigo){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_PagamentoEX((szIndice+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szParcelas+'\0').getBytes(), 
                (szAdicional+'\0').getBytes(), 
                (szCodigo+'\0').getBytes());
    }
    
    /**
     * Three text inputs and seven outputs, sized 10, 16, 15, 60, 60, 63 and 60 bytes.
     */
    public int EPSON_ESC_ECF_Fiscal_Fechar_Cupom(String szAdicional,String szGuilhotina,String szInformacoes){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szIndices = new byte[60];
        byte[] szCodigos = new byte[60];
        byte[] szValores = new byte[63];
        byte[] szParcelas = new byte[60];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Fechar_Cupom((szAdicional+'\0').getBytes(), 
                (szGuilhotina+'\0').getBytes(), 
                (szInformacoes+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, 
                szIndices, szCodigos, szValores, szParcelas);
        // The outputs fill sArg1 through sArg7 in declaration order, so sArg8 keeps any value from
        // an earlier call.
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szIndices);
        retornos.sArg5 = new String(szCodigos);
        retornos.sArg6 = new String(szValores);
        retornos.sArg7 = new String(szParcelas);
        return ret;
    }
    
    /**
     * Input-only; the same three Strings are converted without any output buffers.
     */
    public int EPSON_ESC_ECF_Fiscal_Fechar_CupomEX(String szAdicional,String szGuilhotina,String szInformacoes){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Fechar_CupomEX((szAdicional+'\0').getBytes(),  
                (szGuilhotina+'\0').getBytes(), 
                (szInformacoes+'\0').getBytes());
    }
    
    /**
     * szCOO is an input here, whereas several other ESC_ECF wrappers receive a COO into a 10-byte
     * output buffer.
     */
    public int EPSON_ESC_ECF_Fiscal_Cancelar_Cupom(String szCOO){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Cancelar_Cupom((szCOO+'\0').getBytes());
    }
    
    /**
     * Four text inputs. szValorItem is 14 bytes here, but only 9 in the item-sale wrappers, and it
     * goes to sArg1, with the subtotal in sArg2.
     */
    public int EPSON_ESC_ECF_Desconto_Acrescimo_Item(String szOperacao,String szTipo,String szValor,String szItem){
        int ret;
        byte[] szValorItem = new byte[14];
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Desconto_Acrescimo_Item((szOperacao+'\0').getBytes(), 
                (szTipo+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szItem+'\0').getBytes(), 
                szValorItem, szValorSubtotal);
        retornos.sArg1 = new String(szValorItem);
        retornos.sArg2 = new String(szValorSubtotal);
        return ret;
    }
    
    /**
     * Input-only counterpart with the same four Strings.
     */
    public int EPSON_ESC_ECF_Desconto_Acrescimo_ItemEX(String szOperacao,String szTipo,String szValor,String szItem){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Desconto_Acrescimo_ItemEX((szOperacao+'\0').getBytes(), 
                (szTipo+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szItem+'\0').getBytes());
    }
    
    /**
     * Two text inputs, and two 14-byte outputs into sArg1 and sArg2.
     */
    public int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_Item(String szOperacao,String szItem){
        int ret;
        byte[] szValorItem = new byte[14];
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_Item((szOperacao+'\0').getBytes(), 
                (szItem+'\0').getBytes(), 
                szValorItem, szValorSubtotal);
        retornos.sArg1 = new String(szValorItem);
        retornos.sArg2 = new String(szValorSubtotal);
        return ret;
    }
    
    public int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_ItemEX(String szOperacao,String szItem){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_ItemEX((szOperacao+'\0').getBytes(), 
                (szItem+'\0').getBytes());
    }
    
    /**
     * Three text inputs and one 14-byte output into sArg1; the EX form below reads nothing back.
     */
    public int EPSON_ESC_ECF_Desconto_Acrescimo_Subtotal(String szOperacao,String szTipo,String szValor){
        int ret;
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Desconto_Acrescimo_Subtotal((szOperacao+'\0').getBytes(), 
                (szTipo+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                szValorSubtotal);
        retornos.sArg1 = new String(szValorSubtotal);
        return ret;
    }
    
    public int EPSON_ESC_ECF_Desconto_Acrescimo_SubtotalEX(String szOperacao,String szTipo,String szValor){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Desconto_Acrescimo_SubtotalEX((szOperacao+'\0').getBytes(), 
                (szTipo+'\0').getBytes(), 
                (szValor+'\0').getBytes());
    }
    
    /**
     * One text input and a 14-byte output into sArg1.
     */
    public int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_Subtotal(String szOperacao){
        int ret;
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_Subtotal((szOperacao+'\0').getBytes(), szValorSubtotal);
        retornos.sArg1 = new String(szValorSubtotal);
        return ret;
    }
    
    public int EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_SubtotalEX(String szOperacao){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Desconto_Acrescimo_SubtotalEX((szOperacao+'\0').getBytes());
    }
    
    /**
     * Takes nothing and returns only the native int.
     */
    public int EPSON_ESC_ECF_Cancela_Cupom_Fiscal_Nao_Fiscal(){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Cupom_Fiscal_Nao_Fiscal();
    }
    
    /**
     * Two text inputs. The 14-byte outputs go to sArg1 and sArg2, and the EX form below drops
     * them.
     */
    public int EPSON_ESC_ECF_Cancela_Item_Parcial(String szNumero,String szQuantidade){
        int ret;
        byte[] szValorLiquido = new byte[14];
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Item_Parcial((szNumero+'\0').getBytes(), 
                (szQuantidade+'\0').getBytes(), 
                szValorLiquido, szValorSubtotal);
        retornos.sArg1 = new String(szValorLiquido);
        retornos.sArg2 = new String(szValorSubtotal);
        return ret;
    }
    
    public int EPSON_ESC_ECF_Cancela_Item_ParcialEX(String szNumero,String szQuantidade){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Cancela_Item_ParcialEX((szNumero+'\0').getBytes(),
                (szQuantidade+'\0').getBytes());
    }
    
    /**
     * Ten text inputs and no outputs; each String is terminated on its own.
     */
    public int EPSON_ESC_ECF_Fiscal_Abrir_Cupom_CFE(String szCRT,String szRegTribISSQN,String szOrig,String szCST,String szCSOSN,String szMUNFG,String szListServ,String szServTribMun,String szNatOp,String szIndIncFisc){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Abrir_Cupom_CFE((szCRT+'\0').getBytes(), 
                (szRegTribISSQN+'\0').getBytes(), 
                (szOrig+'\0').getBytes(), 
                (szCST+'\0').getBytes(), 
                (szCSOSN+'\0').getBytes(), 
                (szMUNFG+'\0').getBytes(), 
                (szListServ+'\0').getBytes(), 
                (szServTribMun+'\0').getBytes(), 
                (szNatOp+'\0').getBytes(), 
                (szIndIncFisc+'\0').getBytes());
    }
    
    /**
     * Twenty-one Strings are converted in declaration order, and three outputs follow.
     */
    public int EPSON_ESC_ECF_Fiscal_Vender_Item_Detalhado(String szCodigo,String szDescricao,String szAliquota,String szUnidadeDeMedida,String szQuantidade,String szCasasDecimaisQuantidade,String szPrecoUnidade,String szCasasDecimaisPreco,String szArredondaTrunca,String szEAN,String szNCM,String szCFOP,String szInfAdProd,String szOrig,String szCST,String szCSOSN,String szMUNFG,String szListServ,String szServTribMun,String szNatOp,String szIndIncFisc){
        int ret;
        byte[] szNumeroItem = new byte[4];
        byte[] szValorItem = new byte[9];
        byte[] szValorSubtotal = new byte[14];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Fiscal_Vender_Item_Detalhado((szCodigo+'\0').getBytes(), 
                (szDescricao+'\0').getBytes(), 
                (szAliquota+'\0').getBytes(), 
                (szUnidadeDeMedida+'\0').getBytes(), 
                (szQuantidade+'\0').getBytes(), 
                (szCasasDecimaisQuantidade+'\0').getBytes(), 
                (szPrecoUnidade+'\0').getBytes(), 
                (szCasasDecimaisPreco+'\0').getBytes(), 
                (szArredondaTrunca+'\0').getBytes(), 
                (szEAN+'\0').getBytes(), 
                (szNCM+'\0').getBytes(), 
                (szCFOP+'\0').getBytes(), 
                (szInfAdProd+'\0').getBytes(), 
                (szOrig+'\0').getBytes(), 
                (szCST+'\0').getBytes(), 
                (szCSOSN+'\0').getBytes(), 
                (szMUNFG+'\0').getBytes(), 
                (szListServ+'\0').getBytes(), 
                (szServTribMun+'\0').getBytes(), 
                (szNatOp+'\0').getBytes(), 
                (szIndIncFisc+'\0').getBytes(), 
                szNumeroItem, szValorItem, szValorSubtotal);
        // The outputs land in sArg1, sArg2 and sArg3, just as in EPSON_ESC_ECF_Fiscal_Vender_Item.
        retornos.sArg1 = new String(szNumeroItem);
        retornos.sArg2 = new String(szValorItem);
        retornos.sArg3 = new String(szValorSubtotal);
        return ret;
    }
    
    /**
     * Seven text inputs and seven outputs. The last three outputs are 3-byte buffers, so each
     * holds at most two bytes of text.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Abrir_CCD(String szIndice,String szCodigo,String szParcelas,String szNumeroParcela,String szCPFCNPJ,String szNome,String szEndereco){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        byte[] szSequencia = new byte[3];
        byte[] szNumeroParcelaImpressa = new byte[3];
        byte[] szNumeroParcelaFaltante = new byte[3];        
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Abrir_CCD((szIndice+'\0').getBytes(), 
                (szCodigo+'\0').getBytes(), 
                (szParcelas+'\0').getBytes(), 
                (szNumeroParcela+'\0').getBytes(), 
                (szCPFCNPJ+'\0').getBytes(), 
                (szNome+'\0').getBytes(), 
                (szEndereco+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, szNumeroSerie, szSequencia, szNumeroParcelaImpressa, szNumeroParcelaFaltante);
        // The mapping runs in declaration order, sArg1 through sArg7. sArg8 is left untouched.
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        retornos.sArg5 = new String(szSequencia);
        retornos.sArg6 = new String(szNumeroParcelaImpressa);
        retornos.sArg7 = new String(szNumeroParcelaFaltante);
        return ret;
    }    
    
    /**
     * Input-only counterpart: the same seven Strings, with no output buffers.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Abrir_CCDEX(String szIndice,String szCodigo,String szParcelas,String szNumeroParcela,String szCPFCNPJ,String szNome,String szEndereco){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Abrir_CCDEX((szIndice+'\0').getBytes(), 
                (szCodigo+'\0').getBytes(), 
                (szParcelas+'\0').getBytes(), 
                (szNumeroParcela+'\0').getBytes(), 
                (szCPFCNPJ+'\0').getBytes(), 
                (szNome+'\0').getBytes(), 
                (szEndereco+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Imprimir_Linha(String szTexto){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Imprimir_Linha((szTexto+'\0').getBytes());
    }
    
    /**
     * One text input, and three outputs (10, 16 and 15 bytes) into sArg1 through sArg3.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Fechar_CCD_RG(String szGuilhotina){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Fechar_CCD_RG((szGuilhotina+'\0').getBytes(), szCOO, szDataHora, szVendaBruta);
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Fechar_CCD_RGEX(String szGuilhotina){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Fechar_CCD_RGEX((szGuilhotina+'\0').getBytes());
    }
    
    /**
     * The index goes as text, and four outputs come back, sized like those of
     * EPSON_ESC_ECF_Fiscal_Abrir_Cupom.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Abrir_Relatorio_Gerencial(String szIndice){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Abrir_Relatorio_Gerencial((szIndice+'\0').getBytes(), szCOO, szDataHora, szVendaBruta, szNumeroSerie);
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Abrir_Relatorio_GerencialEX(String szIndice){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Abrir_Relatorio_GerencialEX((szIndice+'\0').getBytes());
    }
    
    /**
     * szCOO is an input, while szCOORet is a separate 10-byte output. The local byte[] named
     * szIndice is also an output, so its name matches an input parameter name used elsewhere but
     * not its direction.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Cancelar_CCD(String szCOO,String szCPFCNPJ,String szNome,String szEndereco){
        int ret;
        byte[] szCOORet = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        byte[] szIndice = new byte[3];
        byte[] szParcela = new byte[3];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Cancelar_CCD((szCOO+'\0').getBytes(),  
                (szCPFCNPJ+'\0').getBytes(), 
                (szNome+'\0').getBytes(), 
                (szEndereco+'\0').getBytes(), 
                szCOORet, szDataHora, szVendaBruta, szNumeroSerie, szIndice, szParcela);
        // Six outputs go into sArg1 through sArg6 in declaration order.
        retornos.sArg1 = new String(szCOORet);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        retornos.sArg5 = new String(szIndice);
        retornos.sArg6 = new String(szParcela);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Cancelar_CCDEX(String szCOO,String szCPFCNPJ,String szNome,String szEndereco){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Cancelar_CCDEX((szCOO+'\0').getBytes(),
                (szCPFCNPJ+'\0').getBytes(),
                (szNome+'\0').getBytes(),
                (szEndereco+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Nova_Via_CCD(){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Nova_Via_CCD();
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Reimprimir_CCD(){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Reimprimir_CCD();
    }
    
    /**
     * Three text inputs and four outputs, sized like those of EPSON_ESC_ECF_Fiscal_Abrir_Cupom.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Abrir_Comprovante(String szCPFCNPJ,String szNome,String szEndereco){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Abrir_Comprovante((szCPFCNPJ+'\0').getBytes(),  
                (szNome+'\0').getBytes(), 
                (szEndereco+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, szNumeroSerie);
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Abrir_ComprovanteEX(String szCPFCNPJ,String szNome,String szEndereco){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Abrir_ComprovanteEX((szCPFCNPJ+'\0').getBytes(),  
                (szNome+'\0').getBytes(), 
                (szEndereco+'\0').getBytes());
    }
    
    /**
     * Two text inputs. Both outputs are 11-byte buffers, into sArg1 and sArg2.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Vender_Item(String szIndice,String szValor){
        int ret;
        byte[] szNumeroItem = new byte[11];
        byte[] szSubtotal = new byte[11];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Vender_Item((szIndice+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                szNumeroItem, szSubtotal);
        retornos.sArg1 = new String(szNumeroItem);
        retornos.sArg2 = new String(szSubtotal);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Vender_ItemEX(String szIndice,String szValor){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Vender_ItemEX((szIndice+'\0').getBytes(), 
                (szValor+'\0').getBytes());
    }
    
    /**
     * The locals carry a psz prefix, but they play the same roles as in
     * EPSON_ESC_ECF_Fiscal_Fechar_Cupom, with the same sizes and the same sArg1 to sArg7 mapping.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Fechar_Comprovante(String szGuilhotina,String szInformacoes){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] pszIndices = new byte[60];
        byte[] pszCodigos = new byte[60];
        byte[] pszValores = new byte[63];
        byte[] pszParcelas = new byte[60];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Fechar_Comprovante((szGuilhotina+'\0').getBytes(), 
                (szInformacoes+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, 
                pszIndices, pszCodigos, pszValores, pszParcelas);
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(pszIndices);
        retornos.sArg5 = new String(pszCodigos);
        retornos.sArg6 = new String(pszValores);
        retornos.sArg7 = new String(pszParcelas);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Fechar_ComprovanteEX(String szGuilhotina,String szInformacoes){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Fechar_ComprovanteEX((szGuilhotina+'\0').getBytes(),  
                (szInformacoes+'\0').getBytes());
    }
    
    /**
     * Five text inputs and eight outputs. This is the only wrapper that writes sArg8.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Cancelar_Pagamento(String szIndiceEstornado,String szIndiceEfetivado,String szValor,String szNumeroParcelas,String szMensagem){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        byte[] szIndices = new byte[60];
        byte[] szCodigos = new byte[60];
        byte[] szValores = new byte[63];
        byte[] szParcelas = new byte[60];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Cancelar_Pagamento((szIndiceEstornado+'\0').getBytes(), 
                (szIndiceEfetivado+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szNumeroParcelas+'\0').getBytes(), 
                (szMensagem+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, szNumeroSerie, 
                szIndices, szCodigos, szValores, szParcelas);
        // Order here follows the declaration: the four header outputs first, then the four 60- and
        // 63-byte lists.
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        retornos.sArg5 = new String(szIndices);
        retornos.sArg6 = new String(szCodigos);
        retornos.sArg7 = new String(szValores);
        retornos.sArg8 = new String(szParcelas);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Cancelar_PagamentoEX(String szIndiceEstornado,String szIndiceEfetivado,String szValor,String szNumeroParcelas,String szMensagem){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Cancelar_PagamentoEX((szIndiceEstornado+'\0').getBytes(), 
                (szIndiceEfetivado+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szNumeroParcelas+'\0').getBytes(), 
                (szMensagem+'\0').getBytes());
    }
    
    /**
     * Three text inputs, and four outputs into sArg1 through sArg4. The EX form below sends only
     * the inputs.
     */
    public int EPSON_ESC_ECF_NaoFiscal_Sangria_Fundo_Troco(String szTipo,String szValor,String szInformacoes){
        int ret;
        byte[] szCOO = new byte[10];
        byte[] szDataHora = new byte[16];
        byte[] szVendaBruta = new byte[15];
        byte[] szNumeroSerie = new byte[21];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Sangria_Fundo_Troco((szTipo+'\0').getBytes(), 
                (szValor+'\0').getBytes(), 
                (szInformacoes+'\0').getBytes(), 
                szCOO, szDataHora, szVendaBruta, szNumeroSerie);
        retornos.sArg1 = new String(szCOO);
        retornos.sArg2 = new String(szDataHora);
        retornos.sArg3 = new String(szVendaBruta);
        retornos.sArg4 = new String(szNumeroSerie);
        return ret;
    }
    
    public int EPSON_ESC_ECF_NaoFiscal_Sangria_Fundo_TrocoEX(String szTipo,String szValor,String szInformacoes){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_NaoFiscal_Sangria_Fundo_TrocoEX((szTipo+'\0').getBytes(),
                (szValor+'\0').getBytes(),
                (szInformacoes+'\0').getBytes());
    }
    
    /**
     * Takes no arguments. The EX form below takes a type text and reads 63 bytes back into sArg1.
     */
    public int EPSON_ESC_ECF_RelatorioFiscal_LeituraX(){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_LeituraX();
    }
    
    public int EPSON_ESC_ECF_RelatorioFiscal_LeituraXEX(String szTipo){
        int ret;
        byte[] szDados = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_LeituraXEX((szTipo+'\0').getBytes(), szDados);
        retornos.sArg1 = new String(szDados);
        return ret;
    }
    
    /**
     * Three text inputs, and a 9-byte output into sArg1. The EX form below drops the output.
     */
    public int EPSON_ESC_ECF_RelatorioFiscal_RZ(String szData,String szHora,String szTransmite){
        int ret;
        byte[] szDataMovimento = new byte[9];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_RZ((szData+'\0').getBytes(), 
                (szHora+'\0').getBytes(), 
                (szTransmite+'\0').getBytes(), szDataMovimento);
        retornos.sArg1 = new String(szDataMovimento);
        return ret;
    }
    
    public int EPSON_ESC_ECF_RelatorioFiscal_RZEX(String szData,String szHora,String szTransmite){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_RZEX((szData+'\0').getBytes(), 
                (szHora+'\0').getBytes(), 
                (szTransmite+'\0').getBytes());
    }
    
    /**
     * Five text inputs and a 63-byte output into sArg1. The EX form drops szMidia and the output.
     */
    public int EPSON_ESC_ECF_RelatorioFiscal_Leitura_MF(String szMidia,String szTipo,String szModo,String szInicial,String szFinal){
        int ret;
        byte[] szDados = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_Leitura_MF((szMidia+'\0').getBytes(),  
                (szTipo+'\0').getBytes(), 
                (szModo+'\0').getBytes(), 
                (szInicial+'\0').getBytes(), 
                (szFinal+'\0').getBytes(), szDados);
        retornos.sArg1 = new String(szDados);
        return ret;
    }
    
    /**
     * Input-only: four Strings converted in declaration order.
     */
    public int EPSON_ESC_ECF_RelatorioFiscal_Leitura_MFEX(String szTipo,String szModo,String szInicial,String szFinal){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_Leitura_MFEX((szTipo+'\0').getBytes(),  
                (szModo+'\0').getBytes(), 
                (szInicial+'\0').getBytes(), 
                (szFinal+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_RelatorioFiscal_Imprime_RTD_RZ(String szMensagem){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_Imprime_RTD_RZ((szMensagem+'\0').getBytes());
    }
    
    /**
     * Three text inputs and no outputs.
     */
    public int EPSON_ESC_ECF_RelatorioFiscal_Reimprimir_MFD(String szTipo,String szInicial,String szFinal){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_RelatorioFiscal_Reimprimir_MFD((szTipo+'\0').getBytes(),  
                (szInicial+'\0').getBytes(),
                (szFinal+'\0').getBytes());
    }
    
    /**
     * Two text inputs. A 63-byte output is decoded into sArg1 whatever is requested.
     */
    public int EPSON_ESC_ECF_Obter_Dados(String szGrupo,String szIndice){
        int ret;
        byte[] szDados = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Dados((szGrupo+'\0').getBytes(),  
                (szIndice+'\0').getBytes(), 
                szDados);
        retornos.sArg1 = new String(szDados);
        return ret;
    }
    
    /**
     * The Obter_Binario wrappers take text only, the last being a file name, and return just the
     * native int.
     */
    public int EPSON_ESC_ECF_Obter_Binario_SB(String szFileName){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Binario_SB((szFileName+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Obter_Binario_MF(String szModo,String szInicial,String szFinal,String szFileName){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Binario_MF((szModo+'\0').getBytes(), (szInicial+'\0').getBytes(), (szFinal+'\0').getBytes(), (szFileName+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Obter_Binario_MFD(String szModo,String szInicial,String szFinal,String szFileName){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Binario_MFD((szModo+'\0').getBytes(), (szInicial+'\0').getBytes(), (szFinal+'\0').getBytes(), (szFileName+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Obter_Binario_TDM(String szModo,String szInicial,String szFinal,String szFileName){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Binario_TDM((szModo+'\0').getBytes(), (szInicial+'\0').getBytes(), (szFinal+'\0').getBytes(), (szFileName+'\0').getBytes());
    }
    
    /**
     * szNumeroECF is the only input. The 5-byte and 3-byte outputs go to sArg1 and sArg2.
     */
    public int EPSON_ESC_ECF_Obter_Versao_Comandos(String szNumeroECF){
        int ret;
        byte[] szVersao = new byte[5];
        byte[] szIdentificacao = new byte[3];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Versao_Comandos((szNumeroECF+'\0').getBytes(), szVersao, szIdentificacao);
        retornos.sArg1 = new String(szVersao);
        retornos.sArg2 = new String(szIdentificacao);
        return ret;
    }
    
    /**
     * Four text inputs and no outputs.
     */
    public int EPSON_ESC_ECF_Obter_XML_Cupom_Fiscal(String szModo,String szInicial,String szFinal,String szFileName){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_XML_Cupom_Fiscal((szModo+'\0').getBytes(), 
                (szInicial+'\0').getBytes(), 
                (szFinal+'\0').getBytes(), 
                (szFileName+'\0').getBytes());
    }
    
    /**
     * A 63-byte buffer, the same size as the non-ESC EPSON_Obter_Tabela_NaoFiscais; both write
     * sArg1.
     */
    public int EPSON_ESC_ECF_Obter_Tabela_NaoFiscais(){
        int ret;
        byte[] pszTabelaNaoFiscais = new byte[63];
        ret = CLibrary.INSTANCE.EPSON_ESC_ECF_Obter_Tabela_NaoFiscais(pszTabelaNaoFiscais);
        retornos.sArg1 = new String(pszTabelaNaoFiscais);
        return ret;
    }
    
    public int EPSON_ESC_ECF_Config_Mensagem_Aplicacao(String szMensagem){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Mensagem_Aplicacao((szMensagem+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Config_Horario_Verao(String szModo){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Horario_Verao((szModo+'\0').getBytes());
    }
    
    /**
     * The index, type and value all go as text, unlike EPSON_Config_Aliquota, which passes the
     * type as a boolean.
     */
    public int EPSON_ESC_ECF_Config_Aliquota(String szIndice,String szTipo,String szValor){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Aliquota((szIndice+'\0').getBytes(), 
                (szTipo+'\0').getBytes(), 
                (szValor+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Config_Forma_Pagamento(String szIndice,String szNome,String szCCD){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Forma_Pagamento((szIndice+'\0').getBytes(),
                (szNome+'\0').getBytes(),
                (szCCD+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Config_Totalizador_NaoFiscal(String szIndice,String szNome,String szTipo){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Totalizador_NaoFiscal((szIndice+'\0').getBytes(), 
                (szNome+'\0').getBytes(), 
                (szTipo+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Config_Relatorio_Gerencial(String szIndice,String szNome){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Relatorio_Gerencial((szIndice+'\0').getBytes(), 
                (szNome+'\0').getBytes());
    }
    
    /**
     * A single text input; retornos is not touched.
     */
    public int EPSON_ESC_ECF_Config_Loja(String szLoja){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Loja((szLoja+'\0').getBytes());
    }
    
    /**
     * Three text inputs converted in declaration order, with no outputs.
     */
    public int EPSON_ESC_ECF_Config_Dados_Consumidor_Rodape(String szCPFCNPJ,String szNome,String szEndereco){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Dados_Consumidor_Rodape((szCPFCNPJ+'\0').getBytes(), 
                (szNome+'\0').getBytes(), 
                (szEndereco+'\0').getBytes());
    }
    
    public int EPSON_ESC_ECF_Config_Operador(String szDados){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Config_Operador((szDados+'\0').getBytes());
    }
    
    /**
     * The ESC_ECF drawer and paper-cut wrappers take nothing and return only the native int.
     */
    public int EPSON_ESC_ECF_Impressora_Abrir_Gaveta(){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Impressora_Abrir_Gaveta();
    }
    
    public int EPSON_ESC_ECF_Impressora_Cortar_Papel(){
        return CLibrary.INSTANCE.EPSON_ESC_ECF_Impressora_Cortar_Papel();
    }
}
