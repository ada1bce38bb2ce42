/*
 * Wraps a fiscal printer driver object so that each method runs one printer command, checks its
 * integer return code and, for the readings, cuts fixed-position fields out of the driver's text
 * results in retornos.sArg1 and retornos.sArg2. Most methods first call OpenPORT, which opens the
 * serial port once per JVM through a static flag, then hand any return code to Retorno, which
 * shows a dialog and returns false on failure. A sale runs vendeItem, which can first open the
 * fiscal day and the coupon, then fechaCupom. reducaoZ reads counters and totals from the printer
 * and stores them in the MELLETRO_REDUCAOZ tables. The static iRetorno and the instance's retornos
 * are overwritten by every command, so each reading must be taken right after its own command.
 */
package epson;

import banco_de_dados.Class_Conexao;

import java.awt.HeadlessException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import melletro.Class_Atualiza_Registros_MELLETRO;
import melletro.Class_Salva_Documentos;
import melletro.EAD;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Epson_Functions {
    /**
     * One driver object per instance. Every driver call below overwrites its retornos fields, and
     * Retorno also does so through its status query.
     */
    InterfaceEpson interfaceEpson = new InterfaceEpson();
    /**
     * Static, so every instance shares the last return code. Each method assigns it just before
     * reading it, so no value carries over between methods.
     */
    private static int iRetorno;
    /**
     * Static, so the port is opened once per JVM even when several instances exist. This class
     * only ever sets it to true.
     */
    private static boolean portaAberta = false;
    
    /**
     * Turns on the driver log before opening the port. The flag is set without reading the open
     * call's result, so later calls skip the open either way.
     */
    private void OpenPORT(){
        if(!portaAberta){
            this.Log(); 
            interfaceEpson.EPSON_Serial_Abrir_PortaEX();
            portaAberta = true;
        }
    }      
    
    /**
     * Logging runs only when EPSON_LOG is nonzero. The working directory and that level go to the
     * driver, and the result lands in the shared iRetorno.
     */
    public void Log(){
        if(Class_Variaveis_PAF_ECF.EPSON_LOG != 0){
            iRetorno = interfaceEpson.EPSON_Sys_Log(System.getProperty("user.dir"), Class_Variaveis_PAF_ECF.EPSON_LOG);
        }
    }
    
    /**
     * Returns true only when the status query and the passed code are both 0. A failed status
     * query shows one dialog and skips the check of the passed code, so two failures never give
     * two dialogs. The query also refreshes retornos, so a caller must not read retornos expecting
     * its own command's output after this call.
     */
    public boolean Retorno(int iRetorno) {

        String estadoImpressora, estadoFiscal;
        boolean info = true;

        try {
            // Runs on every check, even when the passed code is already 0. That costs a second
            // printer round trip per command and replaces sArg1 and sArg2 with the status flags
            // decoded below.
            int iRet = interfaceEpson.EPSON_Obter_Estado_ImpressoraEX();

            // Echoes the passed code to standard output for every checked command.
            System.out.println(iRetorno);

            if (iRet != 0) {
                info = false;
                JOptionPane.showMessageDialog(null, "Comando não executado!");
            } else {

                // The flag decoding below still runs when this code is nonzero. Only the status
                // query failing skips it.
                if (iRetorno != 0) {
                    info = false;
                    JOptionPane.showMessageDialog(null, "Comando não executado!");
                }

                estadoImpressora = "";
                // Each position of sArg1 and sArg2 is a single flag character, '0' or '1'. The
                // strings must be at least 16 characters or charAt throws. estadoImpressora and
                // estadoFiscal are built but not returned.
                if (interfaceEpson.retornos.sArg1.charAt(0) == '1') {
                    estadoImpressora = estadoImpressora.concat("Impressora Offline - ");
                } else {
                    estadoImpressora = estadoImpressora.concat("Impressora Online - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(1) == '1') {
                    estadoImpressora = estadoImpressora.concat("Erro de impressão - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(2) == '1') {
                    estadoImpressora = estadoImpressora.concat("Tampa superior aberta - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(3) == '1') {
                    estadoImpressora = estadoImpressora.concat("Gaveta = 1 - ");
                } else {
                    estadoImpressora = estadoImpressora.concat("Gaveta = 0 - ");
                }

                // Positions 5 and 6 form a two-character pair that picks one of four stations. For
                // example "01" appends "Estação cheque - ". Positions 4, 12 and 13 of sArg1 are
                // never read.
                if (interfaceEpson.retornos.sArg1.charAt(5) == '0' && interfaceEpson.retornos.sArg1.charAt(6) == '0') {
                    estadoImpressora = estadoImpressora.concat("Estação recibo - ");
                } else if (interfaceEpson.retornos.sArg1.charAt(5) == '0' && interfaceEpson.retornos.sArg1.charAt(6) == '1') {
                    estadoImpressora = estadoImpressora.concat("Estação cheque - ");
                } else if (interfaceEpson.retornos.sArg1.charAt(5) == '1' && interfaceEpson.retornos.sArg1.charAt(6) == '0') {
                    estadoImpressora = estadoImpressora.concat("Estação Autenticação - ");
                } else if (interfaceEpson.retornos.sArg1.charAt(5) == '1' && interfaceEpson.retornos.sArg1.charAt(6) == '1') {
                    estadoImpressora = estadoImpressora.concat("Leitura do MICR - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(7) == '1') {
                    estadoImpressora = estadoImpressora.concat("Aguardando retirada do papel - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(8) == '1') {
                    estadoImpressora = estadoImpressora.concat("Aguardando inserção do papel - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(9) == '1') {
                    estadoImpressora = estadoImpressora.concat("Sensor inferior da estação de cheque Acionado - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(10) == '1') {
                    estadoImpressora = estadoImpressora.concat("Sensor superior da estação do cheque Acionado - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(11) == '1') {
                    estadoImpressora = estadoImpressora.concat("Sensor de autenticação Acionado - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(14) == '1') {
                    estadoImpressora = estadoImpressora.concat("Sem papel - ");
                }

                if (interfaceEpson.retornos.sArg1.charAt(15) == '1') {
                    estadoImpressora = estadoImpressora.concat("Pouco papel - ");
                }

                estadoFiscal = "";
                // Positions 0 and 1 of sArg2 form a pair. "01" matches no branch, so nothing is
                // appended for the mode in that case.
                if (interfaceEpson.retornos.sArg2.charAt(0) == '0' && interfaceEpson.retornos.sArg2.charAt(1) == '0') {
                    estadoFiscal = estadoFiscal.concat("Modo bloqueado - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(0) == '1' && interfaceEpson.retornos.sArg2.charAt(1) == '0') {
                    estadoFiscal = estadoFiscal.concat("Modo manufatura (Não-Fiscalizado) - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(0) == '1' && interfaceEpson.retornos.sArg2.charAt(1) == '1') {
                    estadoFiscal = estadoFiscal.concat("Modo Fiscalizado - ");
                }

                if (interfaceEpson.retornos.sArg2.charAt(3) == '1') {
                    estadoFiscal = estadoFiscal.concat("Modo de Intervenção Técnica - ");
                } else {
                    estadoFiscal = estadoFiscal.concat("Modo de operação normal - ");
                }

                if (interfaceEpson.retornos.sArg2.charAt(4) == '0' && interfaceEpson.retornos.sArg2.charAt(5) == '0') {
                    estadoFiscal = estadoFiscal.concat("Memória Fiscal em operação normal - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(4) == '0' && interfaceEpson.retornos.sArg2.charAt(5) == '1') {
                    estadoFiscal = estadoFiscal.concat("Memória Fiscal em esgotamento - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(4) == '1' && interfaceEpson.retornos.sArg2.charAt(5) == '0') {
                    estadoFiscal = estadoFiscal.concat("Memória Fiscal cheia - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(4) == '1' && interfaceEpson.retornos.sArg2.charAt(5) == '1') {
                    estadoFiscal = estadoFiscal.concat("Erro de leitura/escrita da Memória Fiscal - ");
                }

                if (interfaceEpson.retornos.sArg2.charAt(8) == '1') {
                    estadoFiscal = estadoFiscal.concat("Período de vendas aberto - ");
                } else {
                    estadoFiscal = estadoFiscal.concat("Período de vendas fechado - ");
                }

                // Positions 12 to 15 of sArg2 form a four-character code, and seven of its sixteen
                // values are named. For example "0001" appends "Cupom Fiscal aberto - ", and an
                // unlisted code such as "0101" appends nothing.
                if (interfaceEpson.retornos.sArg2.charAt(12) == '0' && interfaceEpson.retornos.sArg2.charAt(13) == '0' && interfaceEpson.retornos.sArg2.charAt(14) == '0' && interfaceEpson.retornos.sArg2.charAt(15) == '0') {
                    estadoFiscal = estadoFiscal.concat("Documento fechado - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(12) == '0' && interfaceEpson.retornos.sArg2.charAt(13) == '0' && interfaceEpson.retornos.sArg2.charAt(14) == '0' && interfaceEpson.retornos.sArg2.charAt(15) == '1') {
                    estadoFiscal = estadoFiscal.concat("Cupom Fiscal aberto - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(12) == '0' && interfaceEpson.retornos.sArg2.charAt(13) == '0' && interfaceEpson.retornos.sArg2.charAt(14) == '1' && interfaceEpson.retornos.sArg2.charAt(15) == '0') {
                    estadoFiscal = estadoFiscal.concat("Comprovante de Crédito ou Débito - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(12) == '0' && interfaceEpson.retornos.sArg2.charAt(13) == '0' && interfaceEpson.retornos.sArg2.charAt(14) == '1' && interfaceEpson.retornos.sArg2.charAt(15) == '1') {
                    estadoFiscal = estadoFiscal.concat("Estorno de Comprovante de Crédito ou Débito - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(12) == '0' && interfaceEpson.retornos.sArg2.charAt(13) == '1' && interfaceEpson.retornos.sArg2.charAt(14) == '0' && interfaceEpson.retornos.sArg2.charAt(15) == '0') {
                    estadoFiscal = estadoFiscal.concat("Relatório Gerencial - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(12) == '1' && interfaceEpson.retornos.sArg2.charAt(13) == '0' && interfaceEpson.retornos.sArg2.charAt(14) == '0' && interfaceEpson.retornos.sArg2.charAt(15) == '0') {
                    estadoFiscal = estadoFiscal.concat("Comprovante Não-Fiscal - ");
                } else if (interfaceEpson.retornos.sArg2.charAt(12) == '1' && interfaceEpson.retornos.sArg2.charAt(13) == '0' && interfaceEpson.retornos.sArg2.charAt(14) == '0' && interfaceEpson.retornos.sArg2.charAt(15) == '1') {
                    estadoFiscal = estadoFiscal.concat("Cheque ou autenticação - ");
                }
            }
        } catch (HeadlessException e) {
            // Only HeadlessException is caught here, which JOptionPane throws when no display is
            // available. A StringIndexOutOfBoundsException from a short status string is not
            // caught here and reaches the caller.
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }

        return info;
    }

    /**
     * Queries the coupon state and cancels the coupon when the first two characters are "01". The
     * cancel call's return code is not checked. A state string shorter than two characters does
     * nothing.
     */
    public void estadoCupom() {
        this.OpenPORT();
        //Verifica se ha cupom aberto
        iRetorno = interfaceEpson.EPSON_Obter_Estado_Cupom();
        //Caso não retorno erro
        if (iRetorno == 0) {
            // Read before any other command runs, because the next driver call would replace
            // sArg1.
            String info = interfaceEpson.retornos.sArg1;
            if (info.length() >= 2) {
                if (info.substring(0, 2).equals("01")) {
                    //Cancela o cupom aberto
                    interfaceEpson.EPSON_Fiscal_Cancelar_Cupom();
                }
            }
        } else {
            Retorno(iRetorno);
        }

    }

    /**
     * Opens the fiscal day only for models whose MELLETRO_MODELO contains "81"; every other model
     * returns true at once. It checks the CONFIGURACOES row for this terminal (CONFIG_MAC equal to
     * SYSTEM_ID) and skips the command when today's date is already stored. Otherwise it opens the
     * day and stores today's date. It returns false only when the printer command fails. Database
     * or parsing errors show a dialog and leave the result true.
     */
    private boolean Abre_Jornada_Fiscal(){

        boolean info = true;

        if(Class_Variaveis_PAF_ECF.MELLETRO_MODELO.contains("81")){
            try {
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                try (Connection conn = Class_Conexao.GetConnection()) {
                    // The date filter is built from today's date formatted as dd.MM.yyyy, so a row
                    // comes back only when the stored day is today. No row means the day has not
                    // been opened yet.
                    try (PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MELLETRO_JORNADA_EPSON from CONFIGURACOES"
                            + " where CONFIG_MAC=? and "
                            + "CONFIG_MELLETRO_JORNADA_EPSON='" + df.format(new Date()) + "'")) {
                        Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            if(!rs.next()){
                                this.OpenPORT();
                                // The date is stored only when this command returns 0, so after a
                                // failure the next sale tries to open the day again.
                                iRetorno = interfaceEpson.EPSON_RelatorioFiscal_Abrir_Jornada();
                                if (iRetorno == 0) {
                                    try (PreparedStatement Pstmt1 = conn.prepareStatement("update CONFIGURACOES set "
                                            + "CONFIG_MELLETRO_JORNADA_EPSON=?"
                                            + " where CONFIG_MAC=?")) {
                                        // Formatting and then parsing with the day-only pattern
                                        // drops the time of day. This leaves midnight of today in
                                        // the JVM's default time zone.
                                        Pstmt1.setDate(1,new java.sql.Date(df.parse(df.format(new Date())).getTime()));
                                        Pstmt1.setString(2, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                                        Pstmt1.executeUpdate();
                                    }
                                } else {
                                    info = false;
                                    Retorno(iRetorno);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Catches every exception type. The dialog is the only signal, because info keeps
                // its value of true.
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }
        
        return info;
    }
    
    /**
     * Prints the X report and returns true when the command returns 0.
     */
    public boolean leituraX() {
        //Leitura X
        boolean info = true;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_RelatorioFiscal_LeituraX();
        // Retorno de erro
        if (iRetorno == 0) {
            info = true;
        } else {
            info = false;
            // Retorno returns false for any nonzero code, so this branch always yields false after
            // showing the dialog. The assignment just above is overwritten.
            info = Retorno(iRetorno);
        }
        // fim Leitura X
        return info;
    }

    /**
     * Runs the Z reduction and returns the generated MELLETRO_REDUCAOZ_ID. It returns 0 when the
     * reduction command fails or when one of the caught exceptions occurs before the header row's
     * ID is read. Gross sales and the printer clock are read before the reduction command; the
     * date of the last document, the grand total, counters, totals and rates are read after it. It
     * inserts one header row, then one MELLETRO_REDUCAOZ_TOT row per collected code, calling
     * UpdateRegisterR02 and UpdateRegisterR03 after each stage.
     */
    public Integer reducaoZ() {

        ArrayList aliquotas;
        ArrayList valores;
        Integer redZ = 0;
        Double opnf;

        try {
            // Both readings are taken before the reduction command and are used later only for the
            // header row's gross sales and timestamp.
            String VendaBruta = this.VendaBruta();
            String dt = this.DataHoraImpressora();
            //Abre Porta
            this.OpenPORT();
            //Desabilita geração de relatórios fiscais GVD e fechamento automáticos
            iRetorno = interfaceEpson.EPSON_Config_Habilita_CAT52_Auto(0);
            //Desabilita geração de relatórios PAF-ECF automáticos
            iRetorno = interfaceEpson.EPSON_Config_Habilita_PAFECF_Auto(0);
            //Desabilita geração do Sintegra automatico
            iRetorno = interfaceEpson.EPSON_Config_Habilita_Sintegra_Auto(0);
            //Leitura Z
            iRetorno = interfaceEpson.EPSON_RelatorioFiscal_RZEX(2);
            // Retorno de erro
            if (iRetorno == 0) {
                //Coleta Data da última redução z
                String DtMovimento =DataHoraUltimoDocumento();
                //Coleta o grande total
                String GrandeTotal = GrandeTotal();
                // Entry into this branch depends only on the reduction command's code. The three
                // configuration calls above set iRetorno, but each code is overwritten without
                // being checked. CRZ, COO and CRO each reissue the counters query and cut their
                // own slice of sArg1.
                String crz = CRZ();
                String coo = COO();
                String cro = CRO();
                //Cria Array para coleta de valores
                aliquotas = new ArrayList();
                valores = new ArrayList();
                // Totalizadores returns 153 + 408 + 340 = 901 characters, which is 53 fields of
                // 17. Aliquotas returns 120 characters, which is 24 fields of 5.
                String totalizadores = Totalizadores();
                String aliquotasTot = Aliquotas();
                String splitTot="";
                String splitAli="";
                // The indexes hold end positions. The first slice is 0 to 17, the second 17 to 34,
                // and so on up to 884 to 901 for the 53rd.
                int indexTot = 17;
                int indexAli = 5;
                for (int i = 1; i <= 53; i++) {
                    splitTot += totalizadores.substring(indexTot-17,indexTot)+";";
                    indexTot = indexTot+17;
                }
                // The same slicing gives 24 rate fields, from 0 to 5 up to 115 to 120.
                for (int i = 1; i <= 24; i++) {
                    splitAli += aliquotasTot.substring(indexAli-5,indexAli)+";";
                    indexAli = indexAli+5;
                }
                // Index map used below: 0 is item cancellation, 3 is item discount, 6 is item
                // surcharge, 9 to 32 are the 24 ICMS totals paired in order with AliquotasICMS 0
                // to 23, and 33 to 52 are the 20 non-fiscal totals summed into OPNF.
                String Totalizadores[] = splitTot.split(";");
                String AliquotasICMS[] = splitAli.split(";");

                //Atribui valores para coleta

                //Atribui FS1 - Substituição Tributaria
                aliquotas.add("FS1");
                // These codes are always stored as zero; the printer totals are not read for them.
                valores.add("0.00");
                //Atribui IS1 - Isenção + Substituição
                aliquotas.add("IS1");
                valores.add("0.00");
                //Atribui NS1 - Não Tributação + Substituição
                aliquotas.add("NS1");
                valores.add("0.00");
                //Atribui DT -  Desconto Sobre Total do Item
                aliquotas.add("DT");
                // Each total has 17 digits with two implied decimals. For example
                // "00000000000012345" becomes "000000000000123.45", which Double.parseDouble later
                // reads as 123.45.
                valores.add(Totalizadores[3].substring(0,15) + "." + Totalizadores[3].substring(15,17));
                //Atribui DS -  Desconto Sobre Subtotal Item
                aliquotas.add("DS");
                valores.add("0.00");
                //Atribui AT - Acréscimo Sobre Total do Item
                aliquotas.add("AT");
                valores.add(Totalizadores[6].substring(0,15) + "." + Totalizadores[6].substring(15,17));
                //Atribui AS - Acréscimo Sobre Subtotal do Item
                aliquotas.add("AS");
                valores.add("0.00" );
                // Atribui Cancelamento ao Total do Item
                aliquotas.add("Can-T");
                valores.add(Totalizadores[0].substring(0,15) + "." + Totalizadores[0].substring(15,17));
                // Atribui Cancelamento ao Sub Total do Item
                aliquotas.add("Can-S");
                valores.add("0.00" );

                // Accumulates the 20 non-fiscal totals at indexes 33 to 52 into one OPNF value.
                opnf = 0.0;

                for (int i = 33; i <= 52; i++) {
                    // Non-digits are stripped first. The first 11 remaining digits are then read
                    // as the whole part and the next two as cents, so each field needs at least 13
                    // digits or substring throws.
                    String totalizador = Totalizadores[i].replaceAll("[^0-9]","");
                    opnf = opnf + Double.parseDouble(
                            totalizador.substring(0,11) + "." + totalizador.substring(11,13));
                }

                //Atribui Outras Operações Não Fiscais do Item
                aliquotas.add("OPNF");
                // Added as a Double, unlike the String entries. The insert loop converts every
                // entry with String.valueOf before parsing, so both kinds work.
                valores.add(opnf );

                //Atribui Coleta os valores do ICMS
                int x=0;
                // x walks the 24 rate fields (0 to 23) in step with i over totals 9 to 32. A rate
                // containing "T" gets its 1-based slot as two digits in front, so slot 5 gives
                // "05" followed by the field text. "F", "I" and "N" map to F1, I1 and N1. Any
                // other field adds no row, so two "F" slots would each add an F1 row.
                for(int i=9;i < 33;i++){
                    if(AliquotasICMS[x].contains("T")){
                        aliquotas.add(String.format("%02d",(x+1))+AliquotasICMS[x]);
                        valores.add(Totalizadores[i].substring(0,15) + "." + Totalizadores[i].substring(15,17));
                    }
                    else if(AliquotasICMS[x].trim().equals("F")){
                        aliquotas.add("F1");
                        valores.add(Totalizadores[i].substring(0,15) + "." + Totalizadores[i].substring(15,17));
                    }
                    else if(AliquotasICMS[x].trim().equals("I")){
                        aliquotas.add("I1");
                        valores.add(Totalizadores[i].substring(0,15) + "." + Totalizadores[i].substring(15,17));
                    }
                    else if(AliquotasICMS[x].trim().equals("N")){
                        aliquotas.add("N1");
                        valores.add(Totalizadores[i].substring(0,15) + "." + Totalizadores[i].substring(15,17));
                    }
                    x++;
                }

                SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
                SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                try (Connection conn = Class_Conexao.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("insert "
                            + "into MELLETRO_REDUCAOZ (MELLETRO_REDUCAOZ_TERMINAL,MELLETRO_REDUCAOZ_DATA_MOV,"
                            + "MELLETRO_REDUCAOZ_CRZ,MELLETRO_REDUCAOZ_COO,MELLETRO_REDUCAOZ_CRO,"
                            + "MELLETRO_REDUCAOZ_VENDA_BRUTA,MELLETRO_REDUCAOZ_GT,MELLETRO_REDUCAOZ_DATA) values("
                            + "?,?,?,?,?,?,?,?) returning MELLETRO_REDUCAOZ_ID")) {
                        Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                        // DtMovimento has the layout dd.MM.yyyy HH:mm:ss. SimpleDateFormat.parse
                        // reads only the prefix that matches the day-only pattern and ignores the
                        // trailing time, so only the day is stored.
                        Pstmt.setDate(2, new java.sql.Date(date.parse(DtMovimento).getTime()));
                        Pstmt.setString(3,crz);
                        Pstmt.setString(4,coo);
                        Pstmt.setString(5,cro);
                        // VendaBruta is either "0" or digits with a dot before the last two, so it
                        // parses directly.
                        Pstmt.setDouble(6,Double.parseDouble(VendaBruta));
                        // GrandeTotal already builds its value with a dot, so the comma
                        // replacement changes nothing for values made by that method.
                        Pstmt.setDouble(7,Double.parseDouble(GrandeTotal.replace(",", ".")));
                        // dt comes from DataHoraImpressora, whose dd.MM.yyyy HH:mm:ss layout
                        // matches this pattern.
                        Pstmt.setTimestamp(8,new Timestamp(timestamp.parse(dt).getTime()));
                        // executeQuery is used because the insert ends in a RETURNING clause that
                        // yields the new ID as a one-row result. The ResultSet is closed with its
                        // statement.
                        ResultSet rs = Pstmt.executeQuery();
                        if (rs.next()) {
                            redZ = rs.getInt(1);
                        }
                    }
                }
                // Runs only after the header insert, so it receives the new ID; it receives 0 if
                // no row came back.
                Class_Atualiza_Registros_MELLETRO.UpdateRegisterR02(redZ);
                // Salva informações redução Z
                try (Connection conn = Class_Conexao.GetConnection()) {
                    // aliquotas and valores are always added to in pairs, so index i joins a code
                    // with its value.
                    for(int i=0; i<aliquotas.size();i++){
                        try (PreparedStatement Pstmt = conn.prepareStatement("insert into MELLETRO_REDUCAOZ_TOT"
                                + "(MELLETRO_REDUCAOZ_ID,MELLETRO_REDUCAOZ_TOT_CRZ,MELLETRO_REDUCAOZ_TOT_CODIGO,"
                                + "MELLETRO_REDUCAOZ_TOT_VALOR) values(?,?,?,?)")) {
                            Pstmt.setInt(1,redZ);
                            Pstmt.setString(2,crz);
                            Pstmt.setString(3,String.valueOf(aliquotas.get(i)));
                            Pstmt.setDouble(4,Double.parseDouble(String.valueOf(valores.get(i))));
                            Pstmt.execute();
                        }
                    }
                    // Reached only after every total row has been inserted. An exception partway
                    // through skips it and goes to the dialog.
                    Class_Atualiza_Registros_MELLETRO.UpdateRegisterR03(redZ);
                    // fim salva informações redução Z
                }
            } else {
                Retorno(iRetorno);
            }
            // fim Leitura Z
        } catch (NumberFormatException | SQLException | ParseException e) {
            // Only these three exception types are caught here. A failure after the header insert
            // still returns the ID that was already read.
            JOptionPane.showMessageDialog(null, e.toString());
        }
        //retorna o id da redução
        return redZ;
    }

    /**
     * Opens the cash drawer. The returned flag comes only from Retorno.
     */
    public boolean acionaGaveta() {
        boolean info = true;
        this.OpenPORT();
        //Aciona Gaveta
        iRetorno = interfaceEpson.EPSON_Impressora_Abrir_Gaveta();
        info = Retorno(iRetorno);
        return info;
    }

    /**
     * Opens the fiscal day when needed, ignoring its result, then opens a coupon only when the
     * state begins with "00". Any other state, such as "01" for a coupon already open, leaves info
     * true without issuing a command, so the sale carries on in the open coupon.
     */
    private boolean abreCupom(String cpf,String nome,String endereco){
        boolean info = true;
        try {
            this.OpenPORT();
            //Faz abertura da jornada fiscal se necessário
            this.Abre_Jornada_Fiscal();
            //Verifica no caixa se cupom não esta aberto
            iRetorno = interfaceEpson.EPSON_Obter_Estado_Cupom();
            if (iRetorno == 0) {
                String cupom = interfaceEpson.retornos.sArg1;
                //Caso nao retornar cupom aberto
                if (cupom.length() >= 2) {
                    if (cupom.substring(0, 2).equals("00")) {
                        //Abre Cupom
                        iRetorno = interfaceEpson.EPSON_Fiscal_Abrir_Cupom(cpf, nome, endereco, "", 3);
                        info = Retorno(iRetorno);
                    }
                }
            } else {
                Retorno(iRetorno);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
    
    //Método para venda de item do cupom
    public boolean vendeItem(String codigo, String descricao, String aliquota, double qtde, Double vlrUnitario, Double vlrDesconto, Double vlrAcrescimo, String un, String ncm, String cest, String barras, Integer abreCupom, String cpf, String nome, String endereco) {
        // Registers one item and applies the net per-item adjustment. When abreCupom is 0 it first
        // tries to open the coupon, and a failed open skips the sale.
        boolean info = true;
        // Any value other than 0 skips opening, for items after the first in a coupon.
        if(abreCupom == 0){
            info = abreCupom(cpf,nome,endereco);
        }
        
        // Rates other than "FF", "NN" and "II" become "T" plus four digits. "18" gives 18.00, then
        // "1800", then "T1800"; "7.5" gives "T0750". The decimal separator of the default locale
        // is removed by the digit filter. Text that is not a number throws NumberFormatException,
        // which is not caught here.
        if(!aliquota.equals("FF") && !aliquota.equals("NN") && !aliquota.equals("II")){
            aliquota = "T" + String.format("%04d",Integer.parseInt(String.format("%.02f",Double.parseDouble(aliquota)).replaceAll("[^0-9]","")));
        }
        
        // A non-blank barcode replaces the item code that is sent to the printer.
        if(!barras.trim().isEmpty()){
            codigo = barras;
        }
        
        if(info){
            //Registra a venda do item
            iRetorno = interfaceEpson.EPSON_Fiscal_Vender_Item(codigo, "#"+cest+"#"+ncm+"#"+descricao, String.format("%.03f",qtde).replaceAll("[^0-9]",""), 3, un, String.format("%.02f",vlrUnitario + vlrDesconto - vlrAcrescimo).replaceAll("[^0-9]",""), 2, aliquota, 1);
            info = Retorno(iRetorno);

            if (info) {
                // dif is the per-unit surcharge minus discount, and it is multiplied by the
                // quantity. Unit 10.00, discount 1.00, surcharge 0, quantity 2 sends price "1100",
                // then dif -1.00 sends "200" with the first flag true. A dif of zero sends
                // nothing.
                Double dif = vlrAcrescimo-vlrDesconto;
                if(dif > 0){
                    iRetorno = interfaceEpson.EPSON_Fiscal_Desconto_Acrescimo_Item(String.format("%.02f",dif * qtde).replaceAll("[^0-9]",""), 2, false, false);
                    info = Retorno(iRetorno);
                }else if(dif < 0){
                    iRetorno = interfaceEpson.EPSON_Fiscal_Desconto_Acrescimo_Item(String.format("%.02f",(dif * -1) * qtde).replaceAll("[^0-9]",""), 2, true, false);
                    info = Retorno(iRetorno);
                }
            }
        }
        return info;
    }
    //Métodos de venda 
    public boolean fechaCupom(Double desconto, Double acrescimo,String mensagem,List<String> f_pag,List<Double> valor,String cliente,String cpf, String endereco,String serie_nf,String numero_nf,boolean tef,String cdc){
        
        // Applies the subtotal adjustment, sends each payment and closes the coupon, stopping at
        // the first failed stage. The flag returned is the result of the last stage that ran.
        boolean info = true;
        
        // Runs only when either amount is positive. A non-negative difference of discount minus
        // surcharge is sent with the flag true: discount 5.00 and surcharge 2.00 send "300". A
        // negative difference is sent as a positive amount with the flag false.
        if(desconto > 0 || acrescimo > 0){
            Double dif = desconto-acrescimo;
            if(dif >= 0){
                //Feito desconto ou acrécimo do subtotal
                iRetorno = interfaceEpson.EPSON_Fiscal_Desconto_Acrescimo_Subtotal(String.format("%.02f",dif).replaceAll("[^0-9]",""), 2, true, false);
                info = Retorno(iRetorno);
            }else{
                //Feito desconto ou acrécimo do subtotal
                iRetorno = interfaceEpson.EPSON_Fiscal_Desconto_Acrescimo_Subtotal(String.format("%.02f",(dif * -1)).replaceAll("[^0-9]",""), 2, false, false);
                info = Retorno(iRetorno);
            }
        }
        if(info){
            // Sums every payment whose name contains "PRAZO". A positive sum changes how the
            // coupon is closed and adds a debt slip.
            Double prazo=0.0;
            //Fecha Pagamento forma de pagamento
            for(int i=0;i<f_pag.size();i++){
                // "TROCO" entries are never sent to the printer. valor is read by the same index,
                // so it needs at least as many entries as f_pag.
                if(!f_pag.get(i).equals("TROCO")){
                    if(f_pag.get(i).contains("PRAZO")){
                        prazo+=valor.get(i);
                    }
                    // A refused payment keeps info false, so the coupon is closed only when every
                    // payment was accepted.
                    iRetorno = interfaceEpson.EPSON_Fiscal_Pagamento(f_pag.get(i), String.format("%.02f",valor.get(i)).replaceAll("[^0-9]",""), 2, "", "");
                    info = Retorno(iRetorno) && info;
                }
            }
            if(info){
                // imprimir mensagens
                iRetorno = interfaceEpson.EPSON_Fiscal_Imprimir_MensagemEX(mensagem);
                info = Retorno(iRetorno);
                if(info){
                    //Caso tenha prazo
                    if(prazo > 0){
                        //finaliza Cupom
                        iRetorno = interfaceEpson.EPSON_Fiscal_Fechar_Cupom(true, true);
                        info = Retorno(iRetorno);
                        if(info){
                            //Inicia Relatório Gerencial 
                            iRetorno = interfaceEpson.EPSON_NaoFiscal_Abrir_Relatorio_Gerencial("1");
                            info = Retorno(iRetorno);
                            if(info){
                                //Imprime os dados no relatório gerencial
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("CLIENTE: "+cliente);
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("CPF/CNPJ: "+cpf);
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("ENDEREÇO: "+endereco);
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("");
                                // The credit total is formatted with the default locale's decimal
                                // separator.
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("VALOR R$: "+String.format("%.02f",prazo));
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("");
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("_________________________________________");
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_Linha("RECONHECO E PAGAREI O DEBITO REPRESENTADO");
                                // finalizar relatorio gerencial
                                iRetorno = interfaceEpson.EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(true);
                                info = Retorno(iRetorno);
                            }
                        }
                    }else{
                        //Fecha Cupom
                        iRetorno = interfaceEpson.EPSON_Fiscal_Fechar_Cupom(true, false);
                        info = Retorno(iRetorno);
                    }
                }
            }
        }
        return info;
    }
    
    /**
     * Does not call OpenPORT, so it relies on a sale having opened the port already.
     */
    public boolean cancelaItem(String item) {
        boolean info = false;
        iRetorno = interfaceEpson.EPSON_Fiscal_Cancelar_Item(item);
        info = Retorno(iRetorno);
        return info;
    }

    /**
     * Cancels whichever coupon the printer has open and returns Retorno's verdict.
     */
    public boolean cancelaCupom() {
        boolean info = false;
        this.OpenPORT();
        //Cancela o cupom
        iRetorno = interfaceEpson.EPSON_Fiscal_Cancelar_Cupom();
        info = Retorno(iRetorno);
        return info;
    }

    /**
     * The counter readers all reissue the counters query and cut a fixed slice of sArg1: COO 0 to
     * 6, CRZ 8 to 12, CRO 14 to 18, GNF 18 to 24, CDC 24 to 30, GRG 36 to 42, CCF 42 to 48. Each
     * returns null after showing the failure dialog.
     */
    public String COO() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(0, 6);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * GNF is the six characters at 18 to 24 of the counters reply.
     */
    public String GNF() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(18, 24);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }

    /**
     * GRG is the six characters at 36 to 42 of the counters reply.
     */
    public String GRG() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(36,42);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * CDC is the six characters at 24 to 30 of the counters reply.
     */
    public String CDC() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(24,30);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * CRZ is four characters wide (8 to 12), unlike the six-character counters.
     */
    public String CRZ() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(8,12);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * CRO is also four characters wide (14 to 18), directly before GNF's slice.
     */
    public String CRO() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(14,18);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * CCF is the six characters at 42 to 48, the last slice read from the counters reply.
     */
    public String CCF() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Contadores();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(42,48);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * Rebuilds the clock's 14 digits in the order DDMMYYYYhhmmss as "DD.MM.YYYY hh:mm:ss", the
     * layout that reducaoZ parses. It returns null on failure.
     */
    public String DataHoraImpressora() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Hora_Relogio();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(0, 2) + "." + interfaceEpson.retornos.sArg1.substring(2, 4) + "." + interfaceEpson.retornos.sArg1.substring(4, 8) + " " + interfaceEpson.retornos.sArg1.substring(8, 10) + ":" + interfaceEpson.retornos.sArg1.substring(10, 12) + ":" + interfaceEpson.retornos.sArg1.substring(12, 14);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }

    /**
     * Skips the first two characters of the last-document data, then reads the same 14-digit date
     * and time layout as DataHoraImpressora.
     */
    public String DataHoraUltimoDocumento() {
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Informacao_Ultimo_Documento();
        if (iRetorno == 0) {
            info = interfaceEpson.retornos.sArg1.substring(2, 4) + "." + interfaceEpson.retornos.sArg1.substring(4, 6) + "." + interfaceEpson.retornos.sArg1.substring(6, 10) + " "+ interfaceEpson.retornos.sArg1.substring(10, 12) + ":" + interfaceEpson.retornos.sArg1.substring(12, 14) + ":" + interfaceEpson.retornos.sArg1.substring(14, 16);
        } else {
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * The trimmed reading has two implied decimals, so "12345" becomes "123.45". "0" is returned
     * unchanged. A failed command returns null.
     */
    public String VendaBruta(){
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Venda_Bruta();
        if(iRetorno == 0){
            if(!interfaceEpson.retornos.sArg1.trim().equals("0")){
                info = interfaceEpson.retornos.sArg1.trim().substring(0, interfaceEpson.retornos.sArg1.trim().length()-2) + "."+interfaceEpson.retornos.sArg1.trim().substring(interfaceEpson.retornos.sArg1.trim().length()-2,interfaceEpson.retornos.sArg1.trim().length());
            }else{
               info = interfaceEpson.retornos.sArg1.trim(); 
            }
        }else{
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * Reads a fixed 18-digit total, untrimmed, as 16 whole digits and 2 decimals. A trimmed "0" is
     * returned as "0".
     */
    public String GrandeTotal(){
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_GT();
        if(iRetorno == 0){
            if(!interfaceEpson.retornos.sArg1.trim().equals("0")){
                info = interfaceEpson.retornos.sArg1.substring(0, 16) + "."+interfaceEpson.retornos.sArg1.substring(16, 18);
            }else{
                info = interfaceEpson.retornos.sArg1.trim();
            }
        }else{
            Retorno(iRetorno);
        }
        return info;
    }

    /**
     * Returns characters 20 to 40 of the printer data reply, 20 characters in all.
     */
    public String SN(){
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Dados_Impressora();
        if(iRetorno == 0){
            info = interfaceEpson.retornos.sArg1.substring(20,40);
        }else{
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * Joins three slices of the last-reduction data into the 901-character block that reducaoZ
     * cuts into 53 fields of 17.
     */
    public String Totalizadores(){
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Dados_Ultima_RZ();
        if(iRetorno == 0){
            info = interfaceEpson.retornos.sArg1.substring(104,257);
            info = info + interfaceEpson.retornos.sArg1.substring(383,791);
            info = info + interfaceEpson.retornos.sArg1.substring(817,1157);
        }else{
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * Returns the 120-character block that reducaoZ cuts into 24 rate fields of 5.
     */
    public String Aliquotas(){
        String info = null;
        this.OpenPORT();
        iRetorno = interfaceEpson.EPSON_Obter_Dados_Ultima_RZ();
        if(iRetorno == 0){
            info = interfaceEpson.retornos.sArg1.substring(257,377);
        }else{
            Retorno(iRetorno);
        }
        return info;
    }
    
    /**
     * The amount goes to the printer as its digits with two implied decimals: "1.234,56" sends
     * "123456". On success the document is saved with fresh COO, GNF and last-document readings,
     * and the same text is parsed as 1234.56. This expects dots for thousands and a comma for
     * decimals.
     */
    public boolean Sangria(String value) {
        boolean info = false;
        this.OpenPORT();
        //Comando para gerar sangria do caixa
        iRetorno = interfaceEpson.EPSON_NaoFiscal_Sangria(value.replaceAll("[^0-9]",""), 2);
        if (Retorno(iRetorno)) {
            Class_Salva_Documentos.Save_Documentos(this.COO(), this.GNF(), "000000", "0000", "CN", this.DataHoraUltimoDocumento(), "Dinheiro", Double.parseDouble(value.replace(".", "").replace(",", ".")));
            info = true;
        }
        return info;
    }
    
    /**
     * Same flow as Sangria but with the change-fund command. "150,00" sends "15000" and saves
     * 150.0.
     */
    public boolean Suprimento(String value) {
        boolean info = false;
        this.OpenPORT();
        //Comando para gerar Suprimento do caixa
        iRetorno = interfaceEpson.EPSON_NaoFiscal_Fundo_Troco(value.replaceAll("[^0-9]",""), 2);
        if (Retorno(iRetorno)) {
            Class_Salva_Documentos.Save_Documentos(this.COO(), this.GNF(), "000000", "0000", "CN", this.DataHoraUltimoDocumento(), "Dinheiro", Double.parseDouble(value.replace(".", "").replace(",", ".")));
            info = true;
        }
        return info;
    }
    
    /**
     * data selects a range read with digits only; otherwise crz passes the values unchanged. Type
     * "c" picks modes 5 and 4, and any other type picks 7 and 6. With both flags false no command
     * runs and false is returned. When both are true, the date range wins.
     */
    public boolean leituraMemoriaFiscal(boolean data,boolean crz,String tipo,String value1,String value2){
        boolean info = false;
        this.OpenPORT();
        if (data){
            if(tipo.equals("c")){
                iRetorno = interfaceEpson.EPSON_RelatorioFiscal_Leitura_MF(value1.replaceAll("[^0-9]",""), value2.replaceAll("[^0-9]",""), 5, "", 1024);
                info = Retorno(iRetorno);
            }else{
                iRetorno = interfaceEpson.EPSON_RelatorioFiscal_Leitura_MF(value1.replaceAll("[^0-9]",""), value2.replaceAll("[^0-9]",""), 7, "", 1024);
                info = Retorno(iRetorno);
            }
        }else if(crz){
            if(tipo.equals("c")){
                iRetorno = interfaceEpson.EPSON_RelatorioFiscal_Leitura_MF(value1, value2, 4, "", 1024);
                info = Retorno(iRetorno);
            }else{
                iRetorno = interfaceEpson.EPSON_RelatorioFiscal_Leitura_MF(value1, value2, 6, "", 1024);
                info = Retorno(iRetorno);
            }
        }
        return info;
    }
    
    /**
     * Returns true once the binary is fetched and the text file is written, whether or not signing
     * succeeds. The success dialog appears only when gerarAssinatura returns true. The .txt
     * written is a single empty line that is then signed.
     */
    public boolean arquivoMF(String name) {
        boolean info = false;
        this.OpenPORT();
        try {
            // Any earlier .txt and .bin files are removed first. The binary is renamed from .MF to
            // .bin only after the signature step.
            File f = new File(name+".txt");
            // File.delete returns false instead of throwing when the file is absent, so the
            // unconditional .bin delete on the next line also works when no file exists.
            if(f.exists())
                f.delete();
            new File(name+".bin").delete();
            iRetorno = interfaceEpson.EPSON_Obter_Arquivo_Binario_MF(name+".MF");
            if(this.Retorno(iRetorno)){
                try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name+".txt"),"ISO-8859-1"))) {
                    bw.write("");
                    bw.newLine();
                }
                info = true;
                if(EAD.gerarAssinatura(name + ".txt")) {
                    JOptionPane.showMessageDialog(null, "Arquivos (" + name + ".bin e " + name + ".txt) gerados com sucesso e " +
                            "salvos no diretório " + System.getProperty("user.dir"));
                }
                // On platforms where File.renameTo does not replace an existing file, the earlier
                // .bin delete keeps this rename from failing.
                new File(name+".MF").renameTo(new File(name+".bin"));
            }
        } catch (HeadlessException | IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
    
    /**
     * Same flow as arquivoMF for the MFD file. Only the old .bin is deleted, because
     * FileOutputStream replaces any existing .txt.
     */
    public boolean arquivoMFD(String name) {
        boolean info = false;
        this.OpenPORT();
        try {
            File f = new File(name+".bin");
            if(f.exists())
                f.delete();
            iRetorno = interfaceEpson.EPSON_Obter_Arquivo_Binario_MFD(name+".MFD");
            if(this.Retorno(iRetorno)){
                try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name+".txt"),"ISO-8859-1"))) {
                    bw.write("");
                    bw.newLine();
                }
                info = true;
                if(EAD.gerarAssinatura(name + ".txt")) {
                    JOptionPane.showMessageDialog(null, "Arquivos (" + name + ".bin e " + name + ".txt) gerados com sucesso e " +
                            "salvos no diretório " + System.getProperty("user.dir"));
                }
                new File(name+".MFD").renameTo(new File(name+".bin"));
            }
        } catch (HeadlessException | IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Deletes the previous Cotep1704_CTP.TXT, turns off the driver's EAD setting without checking
     * the code, then requests the data by date (mode 0) or by COO (mode 2). The file signed is
     * Cotep1704_CTP.TXT after the call was given the prefix "Cotep1704". True is returned only
     * when signing succeeds, and no command runs if neither flag is set.
     */
    public boolean ArquivoAC1704(boolean data,boolean coo,String value1,String value2,String razaoSocial,String endereco){
        boolean info = false;
        //Abre Porta
        this.OpenPORT();
        File f = new File("Cotep1704_CTP.TXT");
        if(f.exists())
            f.delete();
        iRetorno = interfaceEpson.EPSON_Config_Habilita_EAD(false);
        if (data){
            iRetorno = interfaceEpson.EPSON_Obter_Dados_MF_MFD(value1, value2, 0, 0, 3, 0, "Cotep1704");
            if(this.Retorno(iRetorno)){
                if(EAD.gerarAssinatura("Cotep1704_CTP.TXT")) {
                    info = true;
                    JOptionPane.showMessageDialog(null, "Arquivos Cotep1704_CTP.TXT gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
                }
            }
        }else if(coo){
            iRetorno = interfaceEpson.EPSON_Obter_Dados_MF_MFD(value1, value2, 2, 0, 3, 0, "Cotep1704");
            if(this.Retorno(iRetorno)){
                if(EAD.gerarAssinatura("Cotep1704_CTP.TXT")) {
                    info = true;
                    JOptionPane.showMessageDialog(null, "Arquivos Cotep1704_CTP.TXT gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
                }
            }
        }
        return info;
    }

    /**
     * Same flow as ArquivoAC1704 with the prefix "Espelho", 255 in place of 0, and Espelho_ESP.TXT
     * as the signed file.
     */
    public boolean EspelhoMFD(boolean data,boolean coo,String value1,String value2){
        boolean info = false;
        //Abre Porta
        this.OpenPORT();
        File f = new File("Espelho_ESP.TXT");
        if(f.exists())
            f.delete();
        iRetorno = interfaceEpson.EPSON_Config_Habilita_EAD(false);
        if (data){
            iRetorno = interfaceEpson.EPSON_Obter_Dados_MF_MFD(value1, value2, 0, 255, 0, 0, "Espelho");
            if(this.Retorno(iRetorno)){
                if(EAD.gerarAssinatura("Espelho_ESP.TXT")) {
                    info = true;
                    JOptionPane.showMessageDialog(null, "Arquivos Espelho_ESP.TXT gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
                }
            }
        }else if(coo){
            iRetorno = interfaceEpson.EPSON_Obter_Dados_MF_MFD(value1, value2, 2, 255, 0, 0, "Espelho");
            if(this.Retorno(iRetorno)){
                if(EAD.gerarAssinatura("Espelho_ESP.TXT")) {
                    info = true;
                    JOptionPane.showMessageDialog(null, "Arquivos Espelho_ESP.TXT gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
                }
            }
        }
        return info;
    }

    /**
     * The three report methods skip OpenPORT and must be called in the order open, print, close.
     */
    public boolean RelatorioGerencialAbre(){
        iRetorno = interfaceEpson.EPSON_NaoFiscal_Abrir_Relatorio_Gerencial("1");
        return Retorno(iRetorno);
    }

    /**
     * Prints one line inside the report already opened by RelatorioGerencialAbre and returns
     * Retorno's verdict.
     */
    public boolean RelatorioGerencialImprime(String texto){
        iRetorno = interfaceEpson.EPSON_NaoFiscal_Imprimir_LinhaEX(texto);
        return Retorno(iRetorno);
    }

    /**
     * On a successful close, saves an "RG" document with fresh COO, GNF and GRG counters and the
     * last document's date and time.
     */
    public boolean RelatorioGerencialEncerra(){
        iRetorno = interfaceEpson.EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(true);
        if(Retorno(iRetorno)){
            Class_Salva_Documentos.Save_Documentos(this.COO(), this.GNF(), this.GRG(), "0000", "RG", this.DataHoraUltimoDocumento(), null, null);
            return true;
        }
        return false;
    }
}
