/*
 * Drives a fiscal printer through the native driver exposed as Tellevia.INSTANCE, using static
 * calls for a point-of-sale flow. It covers selling and cancelling items, closing and cancelling
 * receipts, cash withdrawal and supply, managerial reports, the Z reduction and fiscal memory
 * exports. Almost every driver call's int result goes through Retorno, which reads the last
 * command's error and warning status, shows a dialog on trouble and returns a boolean that callers
 * chain. Query methods fill fixed-size byte buffers by information code and return "" when Retorno
 * fails. After a document closes, counters read back from the printer go to
 * Class_Salva_Documentos, and reducaoZ also writes the reduction and its totalizers to the
 * database.
 */
package tellevia;

import banco_de_dados.Class_Conexao;

import java.awt.HeadlessException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import melletro.Class_Atualiza_Registros_MELLETRO;
import melletro.Class_Salva_Documentos;
import melletro.EAD;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Tellevia_Functions {
    
   /**
    * Decides success from the driver's return code together with the last command's error and
    * warning codes. It fails when the return text is "ERRO DURANTE A EXECUÇÃO", when the error
    * text is anything but "SEM ERRO", or when the warning is neither "SEM AVISO" nor "PAPEL
    * ACABANDO", so a low-paper warning alone still counts as success. All comparisons go through
    * toUpperCase. info starts true and only the failing branch clears it.
    */
   public static boolean Retorno(int iRetorno) {
       boolean info = true;
       try {
           
           // Single-element arrays act as out-parameters that the native status call fills.
           int[] iErro = new int[1];
           int[] iAviso = new int[1];
           // 300-byte buffers receive the texts the driver writes; trim later strips the padding
           // that follows each text.
           byte[] cIORetorno = new byte[300];
           byte[] cIOErro = new byte[300];
           byte[] cIOAlert = new byte[300];
           
           // The status must be read first, because the error and warning codes passed to the
           // interpreters below come from it.
           Tellevia.INSTANCE.rStatusUltimoCmdInt_ECF_Tellevia(iErro, iAviso);
           Tellevia.INSTANCE.eInterpretarRetorno_ECF_Tellevia(iRetorno, cIORetorno);  
           // The texts are decoded as ISO-8859-1, and the comparison text below contains accented
           // characters, so the decoding must match the driver's bytes or the first test never
           // matches.
           String strReturn = new String(cIORetorno,"ISO-8859-1").trim();
           
           Tellevia.INSTANCE.eInterpretarErro_ECF_Tellevia(iErro[0], cIOErro);
           String strErro = new String(cIOErro,"ISO-8859-1").trim();

           Tellevia.INSTANCE.eInterpretarAviso_ECF_Tellevia (iAviso[0], cIOAlert);
           String strAlert = new String(cIOAlert,"ISO-8859-1").trim();
           
           if (strReturn.toUpperCase().equals("ERRO DURANTE A EXECUÇÃO") || 
               !strErro.toUpperCase().equals("SEM ERRO") || 
               !(strAlert.toUpperCase().equals("SEM AVISO") || strAlert.toUpperCase().equals("PAPEL ACABANDO"))) {
               info = false; 
               String strRetono = "Erro: "+strErro+"\nAlerta: "+strAlert;

               // With return code 1 the dialog lists the error and warning texts; any other
               // failing code shows a generic communication message instead.
               if (iRetorno == 1) {
                   JOptionPane.showMessageDialog(null, strRetono, "TelleviaFramework Retorno do Método", JOptionPane.INFORMATION_MESSAGE);
               } else {
                   JOptionPane.showMessageDialog(null, "Erro de comunicação com a ECF", "TelleviaFramework Retorno do Método", JOptionPane.ERROR_MESSAGE); 
               }
           }
       } catch (HeadlessException | UnsupportedEncodingException e) {
           JOptionPane.showMessageDialog(null, e.toString());
       }
       
       return info;
   } 
    
   /**
    * Asks the driver whether the printer is on and reduces the answer to a boolean through
    * Retorno.
    */
   public static boolean VerificaEstadoImpressora() {
       int iRetorno = Tellevia.INSTANCE.rVerificarImpressoraLigada_ECF_Tellevia();
       return Retorno(iRetorno);
   }
   
   /**
    * Reads the receipt status, and any non-zero status cancels the receipt currently open. The
    * cancel's result is only shown, not returned, and nothing happens if the status read itself
    * fails.
    */
   public static void estadoCupom() {
       byte[] pszStatus = new byte[1];
       int[] piStatus = new int[1]; 
       int iRetornp = Tellevia.INSTANCE.rCFVerificarStatus_ECF_Tellevia(pszStatus, piStatus);
       if (Retorno(iRetornp)) {
           if (piStatus[0] != 0) {
               int iRetorno = Tellevia.INSTANCE.iCFCancelar_ECF_Tellevia();
               Retorno(iRetorno);
           }
       }
   }
   
   /**
    * Opens the cash drawer attached to the printer.
    */
   public static boolean acionaGaveta() {
        int iRetorno = Tellevia.INSTANCE.eAbrirGaveta_ECF_Tellevia();
        return Retorno(iRetorno);
   }
   
   /**
    * Prints the X reading; the outcome is only the boolean from Retorno.
    */
   public static boolean leituraX() {
       int iRetorno =  Tellevia.INSTANCE.iLeituraX_ECF_Tellevia();
       return Retorno(iRetorno);
   }
   
    /**
     * Issues the Z reduction with the printer's own date and time, then stores the resulting
     * record and its totalizers in the database. Returns the new record id, or 0 if the command
     * failed, the record could not be read or nothing was inserted.
     */
    public static Integer reducaoZ() {
        Integer redZ = 0;
        // The gross sale is read before iReducaoZ is issued, and this pre-reduction reading is
        // what the header row stores.
        String VendaBruta = Class_Tellevia_Functions.VendaBruta();
        // DataHoraImpressora yields "dd.MM.yyyy HH:mm:ss" (19 characters), so 0–10 is the date and
        // 11–19 the time. If the read fails it returns "", and substring throws
        // StringIndexOutOfBoundsException, which the catch below does not cover.
        String dt =  Class_Tellevia_Functions.DataHoraImpressora();
        String Data = dt.substring(0, 10);
        String Hora = dt.substring(11, 19);
        int iRetorno = Tellevia.INSTANCE.iReducaoZ_ECF_Tellevia(Data, Hora);
        if (Retorno(iRetorno)) {
            String ultimaRedZ = Class_Tellevia_Functions.UltimaRedZ();
            // A failed read returns "" after Retorno has shown the printer's error; there is no
            // record to slice, so 0 is returned.
            if (ultimaRedZ.isEmpty()) {
                return redZ;
            }
            // The record opens with ddMMyyyy, which is rebuilt as dd.MM.yyyy to match the date
            // parser used for the insert.
            String DtMovimento = ultimaRedZ.substring(0, 2)+"."+ultimaRedZ.substring(2, 4)+"."+ultimaRedZ.substring(4, 8);
            // Sixteen integer digits are followed by two cents digits. For example, the integer
            // digits ending in 123456 followed by "78" become "…123456.78".
            String GrandeTotal = ultimaRedZ.substring(8, 24)+"."+ultimaRedZ.substring(24, 26);
            // CRZ, COO and CRO are taken from fixed offsets in the record.
            String crz = ultimaRedZ.substring(926, 930);
            String coo = ultimaRedZ.substring(934, 940);
            String cro = ultimaRedZ.substring(922, 926);
            ArrayList aliquotas = new ArrayList();
            ArrayList valores = new ArrayList();            
            // 16 totalizadores parciais de 14 posicoes cada
            String totalizadores = ultimaRedZ.substring(128, 352);
            String Split = "";
            // index runs 14, 28, …, 224, so each pass cuts one slot. The loop produces
            // "slot1;slot2;…;slot16;", and split drops the trailing empty piece, leaving 16
            // entries.
            int index = 14;
            for (int i = 1; i <= 16; i++) {
                Split = Split + totalizadores.substring(index - 14, index) + ";";
                index = index + 14;
            }
            String[] Totalizadores = Split.split(";");
            // The loop below reads AliquotasICMS[i] for i from 0 to 15, so the rate list must have
            // at least 16 entries in the same slot order as the totalizers.
            String[] AliquotasICMS = RetornoAliquotas().split(";");

            // The fixed codes each come from a 12+2 digit field at a known offset. The service
            // variants (S) are stored as the constant 0.00.
            aliquotas.add("F1");// F1
            valores.add(ultimaRedZ.substring(352, 364)+"."+ultimaRedZ.substring(364, 366));
           
            aliquotas.add("I1");// I1
            valores.add(ultimaRedZ.substring(380, 392)+"."+ultimaRedZ.substring(392, 394));
          
            aliquotas.add("N1");// N1
            valores.add(ultimaRedZ.substring(408, 420)+"."+ultimaRedZ.substring(420, 422));
     
            aliquotas.add("FS1");// FS1
            valores.add("0.00");
            
            aliquotas.add("IS1");// IS1
            valores.add("0.00");
            
            aliquotas.add("NS1");// NS1
            valores.add("0.00");
           
            aliquotas.add("DT");// DT
            valores.add(ultimaRedZ.substring(44, 56)+"."+ultimaRedZ.substring(56, 58));
          
            aliquotas.add("DS");// DS
            valores.add("0.00");
           
            aliquotas.add("AT");// AT
            valores.add(ultimaRedZ.substring(100, 112)+"."+ultimaRedZ.substring(112, 114));
          
            aliquotas.add("AS");// AS
            valores.add("0.00");
            
            aliquotas.add("Can-T");// Can-T
            valores.add(ultimaRedZ.substring(72, 84)+"."+ultimaRedZ.substring(84, 86));
         
            aliquotas.add("Can-S");// Can-S
            valores.add("0.00");
            
            aliquotas.add("OPNF");// OPNF // Não Fiscal
            // OPNF is the numeric sum of two 12+2 fields, at 520 and at 534. It is stored as a
            // Double, unlike the other entries, and later goes back through String.valueOf and
            // parseDouble.
            valores.add(Double.parseDouble(ultimaRedZ.substring(520, 532)+"."+ultimaRedZ.substring(532, 534))+
                        Double.parseDouble(ultimaRedZ.substring(534, 546)+"."+ultimaRedZ.substring(546, 548)));

            for (int i = 0; i < Totalizadores.length; i++) {
                // Slots whose rate reads T0000 are skipped. The others are named by a 1-based
                // two-digit position plus the rate, e.g. i = 2 with "T1800" gives "03T1800".
                if (!AliquotasICMS[i].equals("T0000")) {
                    String valueICMS = Totalizadores[i].substring(0, 12)+"."+Totalizadores[i].substring(12, 14);
                    aliquotas.add(String.format("%02d",(i+1))+AliquotasICMS[i]);
                    valores.add(valueICMS);
                }
            }
            SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            try {
                // The header insert returns the generated id as a row, which is why executeQuery
                // is used. redZ stays 0 if no row comes back.
                try (Connection conn = Class_Conexao.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("insert into MELLETRO_REDUCAOZ "+
                                                       "(MELLETRO_REDUCAOZ_TERMINAL,MELLETRO_REDUCAOZ_DATA_MOV,MELLETRO_REDUCAOZ_CRZ,MELLETRO_REDUCAOZ_COO,MELLETRO_REDUCAOZ_CRO," +
                                                       "MELLETRO_REDUCAOZ_VENDA_BRUTA,MELLETRO_REDUCAOZ_GT,MELLETRO_REDUCAOZ_DATA) "+
                                                       "values(?,?,?,?,?,?,?,?) returning MELLETRO_REDUCAOZ_ID")) {
                        Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                        Pstmt.setDate(2,new Date(date.parse(DtMovimento).getTime()));
                        Pstmt.setString(3, crz);
                        Pstmt.setString(4, coo);
                        Pstmt.setString(5, cro);
                        // The last two characters of the gross-sale digits are cents, e.g. a value
                        // ending "12345" becomes "…123.45".
                        Pstmt.setDouble(6, Double.parseDouble(VendaBruta.substring(0, VendaBruta.length()-2) + "."+VendaBruta.substring(VendaBruta.length()-2, VendaBruta.length())));
                        // GrandeTotal was built with a dot above, so the comma replacement only
                        // matters if the record itself contains commas.
                        Pstmt.setDouble(7, Double.parseDouble(GrandeTotal.replace(",", ".")));
                        // dt is in the same dd.MM.yyyy HH:mm:ss shape as the timestamp pattern.
                        Pstmt.setTimestamp(8,new Timestamp(timestamp.parse(dt).getTime()));
                        ResultSet rs =  Pstmt.executeQuery();
                        if(rs.next()) {
                            redZ = rs.getInt(1);
                        }
                    }
                }
                // R02 is updated after the header connection closes and before any totalizer row
                // exists; it receives 0 if no id came back.
                Class_Atualiza_Registros_MELLETRO.UpdateRegisterR02(redZ);
                
                try (Connection conn1 = Class_Conexao.GetConnection()) {
                    // aliquotas and valores are indexed in step. Each row gets a fresh statement
                    // on the shared connection and carries the header id and the CRZ.
                    for (int i = 0; i < aliquotas.size(); i++) {
                        try (PreparedStatement Pstmt = conn1.prepareStatement("insert into MELLETRO_REDUCAOZ_TOT"
                                                +"(MELLETRO_REDUCAOZ_ID,MELLETRO_REDUCAOZ_TOT_CRZ,MELLETRO_REDUCAOZ_TOT_CODIGO,MELLETRO_REDUCAOZ_TOT_VALOR)"
                                                +" values(?,?,?,?)")) {
                            Pstmt.setInt(1, redZ);
                            Pstmt.setString(2, crz);
                            Pstmt.setString(3, String.valueOf(aliquotas.get(i)));
                            Pstmt.setDouble(4, Double.parseDouble(String.valueOf(valores.get(i))));
                            Pstmt.execute();
                        }
                    }
                    // R03 is updated only after every totalizer row has been inserted on this
                    // connection.
                    Class_Atualiza_Registros_MELLETRO.UpdateRegisterR03(redZ);
                }
            } catch (NumberFormatException | SQLException | ParseException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }
        return redZ;
    }

   /**
    * Registers one item on the open receipt. The net adjustment per unit (acrescimo minus
    * desconto) picks one of three driver calls: surcharge, discount or none.
    */
   public static boolean vendeItem(String codigo,String descricao,String aliquota,double qtde, Double vlrUnitario, 
                                    Double vlrDesconto, Double vlrAcrescimo, String un, String ncm, String cest, String barras) {
       if (!aliquota.equals("FF") && !aliquota.equals("NN") && !aliquota.equals("II")) {
           // Numeric rates become "T" plus four digits. "18" → "18.00" → "1800" → "T1800", and
           // "7.5" → "7.50" → "750" → "T0750". Stripping non-digits removes the separator whatever
           // the locale prints. A non-numeric value other than FF, NN or II throws
           // NumberFormatException.
           aliquota = "T"+String.format("%04d",Integer.parseInt(String.format("%.02f",Double.parseDouble(aliquota)).replaceAll("[^0-9]", "")));
       }
       Double dif = vlrAcrescimo - vlrDesconto;
       // A non-blank barcode replaces the item code sent to the printer.
       if (!barras.trim().isEmpty()) {
           codigo = barras;
       }
       int iRetorno = 0;
       // The unit price sent is vlrUnitario − acrescimo + desconto, and the adjustment is dif ×
       // qtde. For example, unit 10, acrescimo 1, desconto 0 and qtde 2 send price 9.00 with
       // surcharge "A$" 2.00.
       if (dif > 0) {
           iRetorno = Tellevia.INSTANCE.iCFVender_ECF_Tellevia(
                       aliquota, 
                       String.format("%.03f", qtde),
                       String.format("%.02f", (vlrUnitario - vlrAcrescimo + vlrDesconto)), 
                       "A$" ,
                       String.format("%.02f", (dif * qtde)), 
                       codigo, 
                       un, 
                       removeAccents("#"+cest+"#"+ncm+"#"+descricao));
       } else if (dif < 0) {
           // For a net discount the sign of dif is flipped so that the amount sent with "D$" is
           // positive.
           iRetorno = Tellevia.INSTANCE.iCFVender_ECF_Tellevia(
                       aliquota, 
                       String.format("%.03f", qtde),
                       String.format("%.02f", (vlrUnitario - vlrAcrescimo + vlrDesconto)), 
                       "D$" ,
                       String.format("%.02f", ((dif*-1) * qtde)), 
                       codigo, 
                       un, 
                       removeAccents("#"+cest+"#"+ncm+"#"+descricao));
       } else {
           // When surcharge equals discount, the call without an adjustment is used.
           iRetorno = Tellevia.INSTANCE.iCFVenderSemDesc_ECF_Tellevia(
                       aliquota, 
                       String.format("%.03f", qtde),
                       String.format("%.02f", (vlrUnitario - vlrAcrescimo + vlrDesconto)), 
                       codigo, 
                       un,
                       removeAccents("#"+cest+"#"+ncm+"#"+descricao));
       }
       return Retorno(iRetorno);
   }
   
   /**
    * Finishes the open receipt: totalizes, identifies the consumer, registers payments, optionally
    * prints a TEF voucher and ends the receipt. When any payment name contains PRAZO, it also
    * prints a signed debt acknowledgment as a managerial report.
    */
   public static boolean fechaCupom(Double desconto,Double acrescimo,String mensagem,List<String> f_pag, List<Double> valor, 
                                    String cliente, String cpf, String endereco, String serie_nf, String numero_nf,
                                    boolean tef, String cdc) {
       boolean info = false;
       // A zero or positive dif sends a discount ("D$", including 0.00 when both are equal); a
       // negative dif sends a surcharge of its absolute value. For example, desconto 2 and
       // acrescimo 5 give dif −3, sent as "A$" "3.00". The totalization result is not checked.
       Double dif = desconto - acrescimo;
       if (dif >= 0) {
           Tellevia.INSTANCE.iCFTotalizarCupom_ECF_Tellevia("D$", String.format("%.02f", dif));
       } else {
           Tellevia.INSTANCE.iCFTotalizarCupom_ECF_Tellevia("A$", String.format("%.02f" ,(dif*-1)));
       }
       // Consumer identification runs only for a non-blank cpf; a failure shows a dialog but does
       // not change the result.
       if (!cpf.trim().isEmpty()) {
          int iRetorno = Tellevia.INSTANCE.iCFIdentificarConsumidor_ECF_Tellevia(cliente, endereco, cpf); 
          Retorno(iRetorno);
       }
       Double prazo = 0.0;
       boolean pago = true;
       // f_pag and valor are parallel lists, and TROCO entries are not sent as payments. Writing
       // Retorno(...) && pago in that order makes every payment's status be checked and shown even
       // after an earlier one failed, while any failure leaves pago false.
       for (int i = 0; i < f_pag.size(); i++) {
           if (!(f_pag.get(i).equals("TROCO"))) {
               if (f_pag.get(i).contains("PRAZO")) {
                 prazo +=valor.get(i);
               }
               int iRetorno = Tellevia.INSTANCE.iCFEfetuarPagamentoFormatado_ECF_Tellevia(f_pag.get(i), String.format("%.02f",valor.get(i)));
               pago = Retorno(iRetorno) && pago;
           }
       }
       if (tef) {
            // The TEF voucher prints each line of cdc separately. A failed line is only reported
            // and printing continues, and the voucher is saved as "CC" only if it closes
            // successfully. All of this happens before the receipt is ended below.
            int iRetorno = Tellevia.INSTANCE.iCCDAbrirSimplificado_ECF_Tellevia("TEF", "", "", "");
            if (Retorno(iRetorno)) {
                String[] split = cdc.split("\n");
                for (String value : split) {
                    iRetorno = Tellevia.INSTANCE.iCCDImprimirTexto_ECF_Tellevia(value);
                    Retorno(iRetorno);
                }
                iRetorno = Tellevia.INSTANCE.iCCDFechar_ECF_Tellevia();
                if (Retorno(iRetorno)) {
                    Class_Salva_Documentos.Save_Documentos(Class_Tellevia_Functions.COO(), Class_Tellevia_Functions.GNF(),"000000",
                                                           Class_Tellevia_Functions.CDC(), "CC", Class_Tellevia_Functions.DataHoraUltimoDocumento(),null,null);
                }
            }
       }
       if (prazo > 0) {
           int iRetorno = Tellevia.INSTANCE.iCFEncerrarPadrao_ECF_Tellevia();
           // The debt acknowledgment is printed only when the receipt ended and every payment
           // succeeded; otherwise info stays false.
           if (Retorno(iRetorno) && pago) {
               iRetorno = Tellevia.INSTANCE.iRGAbrirPadrao_ECF_Tellevia();
               if (Retorno(iRetorno)) {
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("CLIENTE: "+cliente);
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("CPF/CNPJ: "+cpf);
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("ENDEREÇO: "+endereco);
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("");
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("VALOR R$: "+String.format("%.02f", prazo));
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("");
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("_________________________________________");
                   iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia("RECONHECO E PAGAREI O DEBITO REPRESENTADO");
                   // Each print call overwrites iRetorno, so only the last line's result is
                   // checked before closing.
                   if (Retorno(iRetorno)) {
                       iRetorno = Tellevia.INSTANCE.iRGFechar_ECF_Tellevia();
                       // On this credit path the result depends only on the report closing; the
                       // document is then saved as "RG" with the GRG counter.
                       info = Retorno(iRetorno);
                       if (info) {
                           Class_Salva_Documentos.Save_Documentos(Class_Tellevia_Functions.COO(), Class_Tellevia_Functions.GNF(),
                                  Class_Tellevia_Functions.GRG(),"0000", "RG", Class_Tellevia_Functions.DataHoraUltimoDocumento(),null,null);
                       }
                   }
               }
           }
       } else {
           int iRetorno = Tellevia.INSTANCE.iCFEncerrarPadrao_ECF_Tellevia();
           // Without a credit amount, success requires both a successful end of the receipt and
           // every payment succeeding.
           info = Retorno(iRetorno) && pago;
       }
       return info;
   }
   
   /**
    * Cancels one item of the open receipt; item is passed to the driver unchanged.
    */
   public static boolean cancelaItem(String item) {
       int iRetorno = Tellevia.INSTANCE.iCFCancelarItem_ECF_Tellevia(item);
       return Retorno(iRetorno);
   }
   
   /**
    * Cancels the receipt through the same driver call that estadoCupom uses.
    */
   public static boolean cancelaCupom() {
       int iRetorno = Tellevia.INSTANCE.iCFCancelar_ECF_Tellevia();
       return Retorno(iRetorno);
   }
   
   /**
    * Reads information code "26" into a 6-byte buffer and decodes it with the platform default
    * charset. It returns "" when Retorno fails, and the counter getters below follow the same
    * pattern with their own codes and widths.
    */
   public static String COO() {
        byte[] info = new byte[6];
        int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("26", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   public static String GNF() {
        byte[] info = new byte[6];
        int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("28", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   public static String GRG() {
        byte[] info = new byte[6];
        int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("33", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   public static String CDC() {
        byte[] info = new byte[4];
        int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("45", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   /**
    * Reads code "24" into 4 bytes; it returns "" on failure.
    */
   public static String CRZ() {
       byte[] info = new byte[4];
       int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("24", info);
       if (Retorno(iRetorno)) {
           return new String(info);
       } else {
           return "";
       }
   }
   
   /**
    * Reads code "23" into only 3 bytes, so the returned string is three characters long.
    */
   public static String CRO() {
        byte[] info = new byte[3];
        int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("23", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }

   public static String CCF() {
        byte[] info = new byte[6];
        int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("30", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   /**
    * Reads 14 bytes laid out as ddMMyyyyHHmmss and rebuilds them as "dd.MM.yyyy HH:mm:ss".
    * reducaoZ slices and parses exactly that 19-character layout.
    */
   public static String DataHoraImpressora() {
       byte[] info = new byte[14];
       int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("66", info);
        if (Retorno(iRetorno)) {
            String retorno = new String(info);
            return retorno.substring(0, 2)+"."+
                   retorno.substring(2, 4)+"."+  
                   retorno.substring(4, 8)+" "+  
                   retorno.substring(8, 10)+":"+ 
                   retorno.substring(10, 12)+":"+
                   retorno.substring(12, 14);
        } else {
            return "";
        }
   }
   
   /**
    * Same 14-byte layout and output shape as DataHoraImpressora, but for code "73". Its output is
    * the timestamp passed to Save_Documentos after each document.
    */
   public static String DataHoraUltimoDocumento() {
       byte[] info = new byte[14];
       int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("73", info);
        if (Retorno(iRetorno)) {
            String retorno = new String(info);
            return retorno.substring(0, 2)+"."+
                   retorno.substring(2, 4)+"."+  
                   retorno.substring(4, 8)+" "+  
                   retorno.substring(8, 10)+":"+ 
                   retorno.substring(10, 12)+":"+
                   retorno.substring(12, 14);
        } else {
            return "";
        }
   }
   
   /**
    * Returns 18 characters from the gross-sale call; reducaoZ treats the last two as cents.
    */
   public static String VendaBruta() {
       byte[] info = new byte[18];
       int iRetorno = Tellevia.INSTANCE.rRetornarVendaBruta_ECF_Tellevia(info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   /**
    * Reads 1164 bytes for code "140". reducaoZ reads fixed offsets up to 940 from the result, so a
    * shorter result would break its substrings.
    */
   public static String UltimaRedZ() {
       byte[] info = new byte[1164];
       int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("140", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   /**
    * Reads code "1" into 18 bytes; nothing in this class calls it.
    */
   public static String GrandeTotal() {
       byte[] info = new byte[18];
       int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("1", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   /**
    * Reads code "78" into 21 bytes.
    */
   public static String SN() {
       byte[] info = new byte[21];
       int iRetorno = Tellevia.INSTANCE.rRetornarInformacao_ECF_Tellevia("78", info);
        if (Retorno(iRetorno)) {
            return new String(info);
        } else {
            return "";
        }
   }
   
   /**
    * Sends value to the driver as text, then saves a "CN" document. For storage the value is
    * parsed as a comma-decimal amount: "1.234,56" → "1234,56" → 1234.56. A dot used as decimal
    * separator is removed, so "12.50" is saved as 1250.
    */
   public static boolean Sangria(String value) {
       boolean info = false;
       int iRetorno = Tellevia.INSTANCE.iSangria_ECF_Tellevia(value, "");
       if (Retorno(iRetorno)){
           Class_Salva_Documentos.Save_Documentos(Class_Tellevia_Functions.COO(), Class_Tellevia_Functions.GNF(), "000000", "0000", "CN", 
                                                  Class_Tellevia_Functions.DataHoraUltimoDocumento(), "Dinheiro", Double.parseDouble(value.replace(".", "").replace(",", ".")));
           info = true;
       }
       return info;
   }
   
   /**
    * Mirrors Sangria with the supply call, saving the same "CN" document type and the same
    * comma-decimal conversion of value.
    */
   public static boolean Suprimento(String value) {
       boolean info = false;
       int iRetorno = Tellevia.INSTANCE.iSuprimento_ECF_Tellevia(value, "");
       if (Retorno(iRetorno)){
           Class_Salva_Documentos.Save_Documentos(Class_Tellevia_Functions.COO(), Class_Tellevia_Functions.GNF(), "000000", "0000", "CN", 
                                                  Class_Tellevia_Functions.DataHoraUltimoDocumento(), "Dinheiro", Double.parseDouble(value.replace(".", "").replace(",", ".")));
           info = true;
       }
       return info;
   }
   
   /**
    * Returns the 150-byte rate table that reducaoZ splits on ";". On failure it returns "", whose
    * split has a single entry, so reducaoZ's indexing past 0 would throw.
    */
   private static String RetornoAliquotas() {
       byte[] info = new byte[150];
       int iRetorno = Tellevia.INSTANCE.rLerAliquotas_ECF_Tellevia(info);
       if (Retorno(iRetorno)){
           return new String(info);
       } else {
           return "";
       }
   }
   
   /**
    * Managerial reports are used as RelatorioGerencialAbre, then any number of
    * RelatorioGerencialImprime calls, then RelatorioGerencialEncerra.
    */
   public static boolean RelatorioGerencialAbre() {
       int iRetorno = Tellevia.INSTANCE.iRGAbrirPadrao_ECF_Tellevia();
       return Retorno(iRetorno);
   }
   
   public static boolean RelatorioGerencialImprime(String texto) {
       int iRetorno = Tellevia.INSTANCE.iRGImprimirTexto_ECF_Tellevia(texto);
       return Retorno(iRetorno);
   }
   
   /**
    * Closing records the report as an "RG" document, carrying the GRG counter and the last
    * document's timestamp.
    */
   public static boolean RelatorioGerencialEncerra() {
       int iRetorno = Tellevia.INSTANCE.iRGFechar_ECF_Tellevia();
       if (Retorno(iRetorno)) {
           Class_Salva_Documentos.Save_Documentos(Class_Tellevia_Functions.COO(), Class_Tellevia_Functions.GNF(), Class_Tellevia_Functions.GRG(),
                                                   "0000", "RG", Class_Tellevia_Functions.DataHoraUltimoDocumento(), null, null);
           return true;
       } else {
           return false;
       }
   }
   
   /**
    * tipo "s" sets the LMFCompleta setting to "0" and "c" sets it to "1"; any other tipo does
    * nothing and returns false. data takes precedence over crz. Date bounds have their slashes
    * removed ("dd/MM/yyyy" → "ddMMyyyy"), and CRZ bounds are passed as given. The result is false
    * if neither flag is set.
    */
   public static boolean leituraMemoriaFiscal(boolean data, boolean crz, String tipo, String value1, String value2) {
       boolean info = false;
       if (tipo.equals("s")) {
           int iRetorno = Tellevia.INSTANCE.regAlterarValor_Tellevia("LMFCompleta", "0");
           if (Retorno(iRetorno)) {
               if (data) {
                   iRetorno = Tellevia.INSTANCE.iMFLer_ECF_Tellevia(value1.replace("/", ""), value2.replace("/", ""));
                   info = Retorno(iRetorno);
               } else if (crz) {
                   iRetorno = Tellevia.INSTANCE.iMFLer_ECF_Tellevia(value1, value2);
                   info = Retorno(iRetorno);
               }
           }
       } else  if (tipo.equals("c")) {
           int iRetorno = Tellevia.INSTANCE.regAlterarValor_Tellevia("LMFCompleta", "1");
           if (Retorno(iRetorno)) {
               if (data) {
                   iRetorno = Tellevia.INSTANCE.iMFLer_ECF_Tellevia(value1.replace("/", ""), value2.replace("/", ""));
                   info = Retorno(iRetorno);
               } else if (crz) {
                   iRetorno = Tellevia.INSTANCE.iMFLer_ECF_Tellevia(value1, value2);
                   info = Retorno(iRetorno);
               }
           }
       }
   return info;
}
   
   /**
    * Downloads the fiscal memory to name.MF and writes a companion name.txt that EAD signs; all
    * files sit relative to the working directory. Returns true once the download succeeded and the
    * .txt was written, whatever the signing result.
    */
   public static boolean arquivoMF(String name) {
       boolean info = false;
       try {
           // The old .txt and .bin files are deleted first; the .txt is then rewritten as a single
           // empty line and signed by EAD. The downloaded .MF file is renamed to .bin afterwards,
           // whether or not signing succeeded.
           File f = new File(name+".txt");
           if(f.exists()) {
               f.delete();
           } 
           new File(name+".bin").delete();
           // The outcome of this download decides whether any file is written; on failure only the
           // earlier deletions have happened.
           int iRetorno = Tellevia.INSTANCE.rEfetuarDownloadMF_ECF_Tellevia(name+".MF");
           if (Retorno(iRetorno)) {
               try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name+".txt"), "ISO-8859-1"))) {
                    bw.write("");
                    bw.newLine();
               }
               info = true;
               if (EAD.gerarAssinatura(name+".txt")){
                    JOptionPane.showMessageDialog(null,"Arquivos ("+name+".bin e "+name+".txt) gerados com sucesso e salvos no diretório "+ System.getProperty("user.dir"));
               }
               // renameTo's result is not checked; the earlier delete of name.bin clears the
               // target.
               new File(name+".MF").renameTo(new File(name+".bin"));
           } 
       } catch (HeadlessException ex) {
           JOptionPane.showMessageDialog(null, ex.toString());
       } catch (IOException e) {
           JOptionPane.showMessageDialog(null, e.toString());
       }
       return info;
   }
   
   /**
    * Like arquivoMF, but for the MFD download. Only name.bin is deleted up front, and name.txt is
    * simply overwritten by the stream.
    */
   public static boolean arquivoMFD(String name) {
       boolean info = false; 
       try {
           File f = new File(name+".bin");
           if(f.exists()) {
               f.delete();
           }
           SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
           // Downloads by date ("DATAM") from the fixed start literal up to today, formatted
           // ddMMyyyy.
           int iRetorno = Tellevia.INSTANCE.rEfetuarDownloadMFD_ECF_Tellevia("DATAM","01012000",df.format(new java.util.Date()),name+".MFD");
           if (Retorno(iRetorno)) {
               try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name+".txt"), "ISO-8859-1"))) {
                    bw.write("");
                    bw.newLine();
                }
               info = true;
               if (EAD.gerarAssinatura(name+".txt")){
                    JOptionPane.showMessageDialog(null,"Arquivos ("+name+".bin e "+name+".txt) gerados com sucesso e salvos no diretório "+ System.getProperty("user.dir"));
               } 
               // As in arquivoMF, the rename happens whether or not signing succeeded, and its
               // result is unchecked.
               new File(name+".MFD").renameTo(new File(name+".bin"));
           }
       } catch (HeadlessException ex) {
           JOptionPane.showMessageDialog(null, ex.toString());
       } catch (IOException e) {
           JOptionPane.showMessageDialog(null, e.toString());
       }
       return info;
   }
   
   /**
    * Generates the TDM report by date range when data is true, otherwise by COO range when coo is
    * true, passing value1 and value2 unchanged. Signing ATO_TDM_COO.TXT is attempted only after
    * the report succeeds, and both must succeed for true.
    */
   public static boolean ArquivoAC1704(boolean data, boolean coo, String value1, String value2, String razaoSocial, String endereco) {
        boolean info = false;
        if (data) {
            int iRetorno = Tellevia.INSTANCE.rGerarRelatorio_ECF_Tellevia("TDM", "DATAM", value1, value2);
            if (Retorno(iRetorno) && EAD.gerarAssinatura("ATO_TDM_COO.TXT")) {
                info = true;
                JOptionPane.showMessageDialog(null,"Arquivos ATO_TDM_COO.TXT gerado com sucesso e salvo no diretório "+ System.getProperty("user.dir"));
            }
        } else if (coo) {
            int iRetorno = Tellevia.INSTANCE.rGerarRelatorio_ECF_Tellevia("TDM", "COO", value1, value2);
            if (Retorno(iRetorno) && EAD.gerarAssinatura("ATO_TDM_COO.TXT")) {
                info = true;
                JOptionPane.showMessageDialog(null,"Arquivos ATO_TDM_COO.TXT gerado com sucesso e salvo no diretório "+ System.getProperty("user.dir"));
            }
        }
        return info;
   }
   
    public static boolean EspelhoMFD(boolean data, boolean coo, String value1, String value2) {
        boolean info = false;
        // Type "2" is the default, so with both flags false the call still runs by COO.
        String tipo = "2"; // COO
        if(data) tipo = "1"; // DATA

        // For dates, "/20" is dropped and then the slashes: "dd/MM/20yy" → "dd/MM/yy" → "ddMMyy".
        // COO values without slashes pass unchanged.
        int iRetorno = Tellevia.INSTANCE.rGerarEspelhoMFD_ECF_Tellevia(tipo, value1.replace("/20", "/").replace("/", ""), value2.replace("/20", "/").replace("/", ""));
        // Because of &&, signing Espelho_MFD.txt is attempted only when the driver call succeeded.
        if (Retorno(iRetorno) && EAD.gerarAssinatura("Espelho_MFD.txt")) {
            info = true;
            JOptionPane.showMessageDialog(null,"Arquivo Espelho_MFD.txt gerado com sucesso e salvo no diretório "+ System.getProperty("user.dir"));
        }    
        return info;
    }
    
    // Remove Accents
    private static String removeAccents(String str) {
        if (str != null) {
             // NFD splits an accented letter into its base letter plus a combining mark, and the
             // next step drops every non-ASCII character. For example, "ç" → "c" and "É" → "E",
             // while other non-ASCII symbols vanish entirely. A null input is returned as null.
             str = Normalizer.normalize(str, Normalizer.Form.NFD);
             str = str.replaceAll("[^\\p{ASCII}]", "");
        }
        return str;
    }
}
