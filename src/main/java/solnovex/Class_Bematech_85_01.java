/*
 * Drives a fiscal printer through the static Bematech calls and turns each call's result into a
 * yes-or-no answer for the point-of-sale code. Every wrapper stores the library's return code in
 * iRetorno, runs analisaiRetorno to set retorno, then runs retornoImpressora to set retorno1 from
 * the status bytes, and treats the command as done only when both flags are 1. The flags are
 * static and each call overwrites them, so a result must be read right after the call that
 * produced it. Counter and date readers return the library's buffer, or null when either flag is
 * 0. Z reduction totals go to the database, and cash, report, slip and credit documents are saved
 * through Class_Salva_Documentos, after their dates are rebuilt from the printer's digit strings.
 */
package solnovex;

import banco_de_dados.Class_Conexao;

import java.awt.HeadlessException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.JOptionPane;

import melletro.Class_Atualiza_Registros_MELLETRO;
import melletro.Class_MELLETRO;
import melletro.Class_Salva_Documentos;
import melletro.EAD;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Bematech_85_01 {

    /**
     * Verdict of analisaiRetorno on the last call: reset to 1 on every run and set to 0 only for
     * the failure codes it lists.
     */
    private static int retorno = 1;
    /**
     * Verdict of retornoImpressora: reset to 1 on every run and set to 0 when a reported bit is
     * found in ST1 or ST2.
     */
    private static int retorno1 = 1;

    /**
     * Code of the most recent library call. retornoImpressora overwrites it with the code of its
     * own status query, so each wrapper runs analisaiRetorno before retornoImpressora.
     */
    private static int iRetorno;

    /**
     * Shows one dialog per listed code and clears retorno. Any code not listed, such as 1 or -9,
     * leaves retorno at 1 and is treated as success.
     */
    public static void analisaiRetorno() {
        retorno = 1;
        switch (Class_Bematech_85_01.iRetorno) {
            case 0:
                JOptionPane.showMessageDialog(null, "Erro ao executar o comando!");
                retorno = 0;
                break;
            case -1:
                JOptionPane.showMessageDialog(null, "Erro de Execução na Função. Verifique!");
                retorno = 0;
                break;
            case -2:
                JOptionPane.showMessageDialog(null, "Parâmetro Inválido!");
                retorno = 0;
                break;
            case -3:
                JOptionPane.showMessageDialog(null, "Alíquota não programada!");
                retorno = 0;
                break;
            case -4:
                JOptionPane.showMessageDialog(null, "Arquivo BemaFI32.INI não encontrado!");
                retorno = 0;
                break;
            case -5:
                JOptionPane.showMessageDialog(null, "Parâmetro Inválido!");
                retorno = 0;
                break;
            case -6:
                JOptionPane.showMessageDialog(null, "Impressora Desligada ou Desconectada!");
                retorno = 0;
                break;
            case -7:
                JOptionPane.showMessageDialog(null, "Banco não Cadastrado no Arquivo BemaFI32.ini!");
                retorno = 0;
                break;
            case -8:
                JOptionPane.showMessageDialog(null, "Erro ao Criar ou Gravar no Arquivo Retorno.txt ou Status.txt!");
                retorno = 0;
                break;
            case -18:
                JOptionPane.showMessageDialog(null, "Não foi possível abrir o arquivo INTPOS.001!");
                retorno = 0;
                break;
            case -19:
                JOptionPane.showMessageDialog(null, "Parâmetros Diferentes!");
                retorno = 0;
                break;
            case -20:
                JOptionPane.showMessageDialog(null, "Transação Cancelada pelo Operador!");
                retorno = 0;
                break;
            case -21:
                JOptionPane.showMessageDialog(null, "A Transação não foi Aprovada!");
                retorno = 0;
                break;
            case -22:
                JOptionPane.showMessageDialog(null, "Não foi possível Terminar a Impressão!");
                retorno = 0;
                break;
            case -23:
                JOptionPane.showMessageDialog(null, "Não foi possível Terminar a Operação!");
                retorno = 0;
                break;
            case -24:
                JOptionPane.showMessageDialog(null, "Forma de Pagamento não Programada!");
                retorno = 0;
                break;
            case -25:
                JOptionPane.showMessageDialog(null, "Totalizador não Fiscal não Programado!");
                retorno = 0;
                break;
            case -26:
                JOptionPane.showMessageDialog(null, "Transação já Efetuada!");
                retorno = 0;
                break;
            case -28:
                JOptionPane.showMessageDialog(null, "Não há Informações para Serem Impressas!");
                retorno = 0;
                break;

        }
    }

    /**
     * Queries ACK and three status bytes. The bytes are checked only when ACK is 6, so any other
     * ACK leaves retorno1 at 1. ST3 appears only in the summary dialog.
     */
    public static void retornoImpressora() {
        retorno1 = 1;
        BemaInteger ACK = new BemaInteger();
        BemaInteger ST1 = new BemaInteger();
        BemaInteger ST2 = new BemaInteger();
        BemaInteger ST3 = new BemaInteger();
        iRetorno = Bematech.RetornoImpressoraMFD(ACK, ST1, ST2, ST3);

        // ST1 and ST2 are each read as a bit field, and each yields at most one message.
        if (ACK.getNumber() == 6) {
            // Each ">=" chain tests the bits of ST1 from the highest (128) down and stops at the
            // first one set, so only one message is shown per byte. For example, ST1 = 0x82
            // (128+2) reports only "Fim de Papel", not "Cupom Aberto". Bit 64 is not an error and
            // is taken out first, so ST1 = 0x42 (64+2) still reports "Cupom Aberto".
            int st1 = ST1.getNumber() & ~64;
            if (st1 >= 128) {
                JOptionPane.showMessageDialog(null, "Fim de Papel");
                retorno1 = 0;
            } else if (st1 >= 32) {
                JOptionPane.showMessageDialog(null, "Erro no Relógio");
                retorno1 = 0;
            } else if (st1 >= 16) {
                JOptionPane.showMessageDialog(null, "Impressora em Erro");
                retorno1 = 0;
            } else if (st1 >= 8) {
                JOptionPane.showMessageDialog(null, "Comando não iniciado com ESC");
                retorno1 = 0;
            } else if (st1 >= 4) {
                JOptionPane.showMessageDialog(null, "Comando Inexistente");
                retorno1 = 0;
            } else if (st1 >= 2) {
                JOptionPane.showMessageDialog(null, "Cupom Aberto");
                retorno1 = 0;
            } else if (st1 >= 1) {
                JOptionPane.showMessageDialog(null, "Número de Parâmetro(s) Inválido(s)");
                retorno1 = 0;
            }

            // ST2 uses the same highest-bit-first chain, but no bit is removed. For example, ST2 =
            // 0x12 (16+2) shows only "Alíquota Não Programada".
            if (ST2.getNumber() >= 128) {
                JOptionPane.showMessageDialog(null, "Tipo de Parâmetro de Comando Inválido");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 64) {
                JOptionPane.showMessageDialog(null, "Memória Fiscal Lotada");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 32) {
                JOptionPane.showMessageDialog(null, "Erro na Memória RAM");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 16) {
                JOptionPane.showMessageDialog(null, "Alíquota Não Programada");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 8) {
                JOptionPane.showMessageDialog(null, "Capacidade de Alíquotas Lotada");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 4) {
                JOptionPane.showMessageDialog(null, "Cancelamento Não Permitido");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 2) {
                JOptionPane.showMessageDialog(null, "CNPJ/IE do Proprietário Não Programado");
                retorno1 = 0;
            } else if (ST2.getNumber() >= 1) {
                JOptionPane.showMessageDialog(null, "Comando Não Executado");
                retorno1 = 0;
            }

            // The summary depends on retorno, which analisaiRetorno set for the preceding command.
            // It appears only when that command's code was a listed failure and some status byte
            // is nonzero.
            if (retorno == 0 && (ST1.getNumber() > 0 || ST2.getNumber() > 0 || ST3.getNumber() > 0)) {
                JOptionPane.showMessageDialog(null, "Status da Impressora: ACK: " + ACK.getNumber() + ", ST1: "
                        + ST1.getNumber() + ", ST2: " + ST2.getNumber() + ", ST3: " + ST3.getNumber());
            }
        }
    }

    /**
     * Returns false only for code -6. Other failure codes show their dialog and still return true.
     * retornoImpressora is not run, so retorno1 keeps its previous value.
     */
    public static boolean VerificaEstadoImpressora() {
        iRetorno = Bematech.VerificaImpressoraLigada();
        analisaiRetorno();

        return Class_Bematech_85_01.iRetorno != -6;
    }

    public static void estadoCupom() {
        // FlagsFiscais fills this holder with the flag byte tested below.
        BemaInteger flagFiscal = new BemaInteger();

        iRetorno = Bematech.FlagsFiscais(flagFiscal);
        analisaiRetorno();
        retornoImpressora();

        // Bits 1 (coupon open) and 32 (cancel allowed) both set cancel the coupon, whatever the
        // other flags; otherwise the coupon is left as it is. After FlagsFiscais, this also runs
        // retornoImpressora, so its dialogs can appear before the cancel.
        if ((flagFiscal.getNumber() & 33) == 33) {
            Class_MELLETRO.CancelaCupon();//verificar metodo no paf
        }
    }

    /**
     * Returns true only when the drawer command and the status check both leave their flags at 1.
     */
    public static boolean acionaGaveta() {
        boolean info = false;
        iRetorno = Bematech.AcionaGaveta();
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            info = true;
        }
        return info;
    }

    /**
     * Same pattern as acionaGaveta: one command, then both checks, then the combined flags.
     */
    public static boolean leituraX() {
        boolean info = false;
        iRetorno = Bematech.LeituraX();
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            info = true;
        }
        return info;
    }

    /**
     * Runs the Z reduction and stores its header and per-totalizer rows. It returns the generated
     * MELLETRO_REDUCAOZ_ID, or 0 when the printer command fails or nothing was inserted.
     */
    public static Integer reducaoZ() {

        // Stays 0 unless the header insert returns a row, so the caller can tell when nothing was
        // stored.
        Integer redZ = 0;
        SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        // These readings are taken before the ReducaoZ command is sent. Any of them is null when
        // its own read fails.
        String DtMovimento = DataMovimento();
        String VendaBruta = VendaBruta();
        String GrandeTotal = GrandeTotal();
        // Comma-separated groups used below by index: 0 holds the per-rate fields, 1 goes to I1, 2
        // to N1, 3 to F1, 7 to DT, 8 to AT, 9 to Can-T, and 13 holds the 30 fields summed into
        // OPNF.
        String[] Totalizadores = TotalizadoresParciais().split(",");
        String[] AliquotasICMS = RetornoAliquotas().split(",");
        // End offset of the current 14-character field, so field k spans [aux-14, aux): 12 integer
        // digits, then 2 decimals.
        int aux = 14;

        // DataHoraImpressora gives "dd.MM.yyyy HH:mm:ss", so characters 0–10 are the date and
        // 11–19 the time, the form ReducaoZ is sent here.
        String dt = DataHoraImpressora();

        String Data = dt.substring(0, 10);
        String Hora = dt.substring(11, 19);

        iRetorno = Bematech.ReducaoZ(Data, Hora);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            try {
                // Read after the reduction and reused both in the header row and in every
                // totalizer row.
                String crz = CRZ();
                try (Connection conn = Class_Conexao.GetConnection();
                        PreparedStatement Pstmt = conn.prepareStatement("insert into MELLETRO_REDUCAOZ (MELLETRO_REDUCAOZ_TERMINAL,MELLETRO_REDUCAOZ_DATA_MOV,MELLETRO_REDUCAOZ_CRZ,MELLETRO_REDUCAOZ_COO,MELLETRO_REDUCAOZ_CRO,MELLETRO_REDUCAOZ_VENDA_BRUTA,MELLETRO_REDUCAOZ_GT,MELLETRO_REDUCAOZ_DATA) values(?,?,?,?,?,?,?,?) returning MELLETRO_REDUCAOZ_ID");) {
                    Pstmt.setString(1, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    // DtMovimento is "dd.MM.yyyy", as built by DataMovimento, which is the pattern
                    // of the date parser.
                    Pstmt.setDate(2, new Date(date.parse(DtMovimento).getTime()));
                    Pstmt.setString(3, crz);
                    Pstmt.setString(4, COO());
                    Pstmt.setString(5, CRO());
                    // The digit string carries two implied decimals, so the last two digits become
                    // the fraction. For example, "000000012345" becomes "0000000123.45", which is
                    // 123.45. The same split is used on the next line for GrandeTotal.
                    Pstmt.setDouble(6, Double.parseDouble(VendaBruta.substring(0, VendaBruta.length() - 2) + "." + VendaBruta.substring(VendaBruta.length() - 2, VendaBruta.length())));
                    Pstmt.setDouble(7, Double.parseDouble(GrandeTotal.substring(0, GrandeTotal.length() - 2) + "." + GrandeTotal.substring(GrandeTotal.length() - 2, GrandeTotal.length())));
                    // dt matches the "dd.MM.yyyy HH:mm:ss" parser, so the stored timestamp is the
                    // printer's clock as read before the reduction.
                    Pstmt.setTimestamp(8, new Timestamp(timestamp.parse(dt).getTime()));

                    // The returning clause makes the insert produce a row holding the new id, so
                    // executeQuery is used in place of executeUpdate.
                    ResultSet rs = Pstmt.executeQuery();
                    if (rs.next()) {
                        redZ = rs.getInt(1);
                    }
                }
                // Runs after the header connection is closed, and runs even when redZ is still 0.
                Class_Atualiza_Registros_MELLETRO.UpdateRegisterR02(redZ);
                ArrayList aliquotas = new ArrayList();
                ArrayList valores = new ArrayList();
                // One 14-digit field of group 0 per rate. A rate of "0000" is skipped, but aux
                // still advances, so later rates stay aligned with their fields. For example, i =
                // 2 uses characters 28–42, and a rate "1800" there is stored as code "03T1800".
                for (int i = 0; i < AliquotasICMS.length; i++) {
                    String valueICMS = Totalizadores[0].substring(aux - 14, aux - 2) + "." + Totalizadores[0].substring(aux - 2, aux);
                    if (!AliquotasICMS[i].equals("0000")) {
                        aliquotas.add(String.format("%02d", i + 1) + "T" + AliquotasICMS[i]);
                        valores.add(valueICMS);
                    }
                    aux += 14;
                }

                // Fixed codes follow. The F/I/N, DT/AT and Can-T values come from fixed groups,
                // and the S-series and DS/AS rows are always 0.00.
                aliquotas.add("F1");
                valores.add(Totalizadores[3].substring(0, 12) + "." + Totalizadores[3].substring(12, 14));
                aliquotas.add("I1");
                valores.add(Totalizadores[1].substring(0, 12) + "." + Totalizadores[1].substring(12, 14));
                aliquotas.add("N1");
                valores.add(Totalizadores[2].substring(0, 12) + "." + Totalizadores[2].substring(12, 14));

                aliquotas.add("FS1");
                valores.add("0.00");
                aliquotas.add("IS1");
                valores.add("0.00");
                aliquotas.add("NS1");
                valores.add("0.00");

                aliquotas.add("DT");
                valores.add(Totalizadores[7].substring(0, 12) + "." + Totalizadores[7].substring(12, 14));
                aliquotas.add("DS");
                valores.add("0.00");
                aliquotas.add("AT");
                valores.add(Totalizadores[8].substring(0, 12) + "." + Totalizadores[8].substring(12, 14));
                aliquotas.add("AS");
                valores.add("0.00");

                aliquotas.add("Can-T");
                valores.add(Totalizadores[9].substring(0, 12) + "." + Totalizadores[9].substring(12, 14));
                aliquotas.add("Can-S");
                valores.add("0.00");

                // sum of the 30 non-fiscal totalizers
                Double total = 0.0;
                // aux is reset so the 30 fields of group 13 are read from its start. That needs
                // 420 characters.
                aux = 14;
                for (int i = 1; i <= 30; i++) {
                    total = total + Double.parseDouble(Totalizadores[13].substring(aux - 14, aux - 2) + "." + Totalizadores[13].substring(aux - 2, aux));
                    aux += 14;
                }
                aliquotas.add("OPNF");
                // String.format follows the default locale and may write a decimal comma.
                // Replacing it lets parseDouble read the value, so "12,50" becomes "12.50".
                valores.add(String.format("%.02f", total).replace(",", "."));
                
                // One connection, with one statement per row. If a row fails, the earlier rows
                // stay, the catch below takes over, and UpdateRegisterR03 is skipped.
                try (Connection conn = Class_Conexao.GetConnection()) {
                    for (int i = 0; i < aliquotas.size(); i++) {
                        try (PreparedStatement Pstmt = conn.prepareStatement("insert into MELLETRO_REDUCAOZ_TOT(MELLETRO_REDUCAOZ_ID,MELLETRO_REDUCAOZ_TOT_CRZ,MELLETRO_REDUCAOZ_TOT_CODIGO,MELLETRO_REDUCAOZ_TOT_VALOR) values(?,?,?,?)")) {
                            Pstmt.setInt(1, redZ);
                            Pstmt.setString(2, crz);
                            Pstmt.setString(3, String.valueOf(aliquotas.get(i)));
                            Pstmt.setDouble(4, Double.parseDouble(String.valueOf(valores.get(i))));
                            Pstmt.execute();
                        }
                    }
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
     * Sends one item. Codes "FF", "NN" and "II" pass as they are. Any other rate is formatted to
     * two decimals with its non-digits stripped, so "18" becomes "1800". A non-blank barcode
     * replaces codigo, and the description is sent as "#cest#ncm#descricao".
     */
    public static boolean vendeItem(String codigo, String descricao, String aliquota, double qtde, Double vlrUnitario, Double vlrDesconto, Double vlrAcrescimo, String un, String ncm, String cest, String barras) {
        boolean info = false;

        if (!aliquota.equals("FF") && !aliquota.equals("NN") && !aliquota.equals("II")) {
            aliquota = String.format("%.02f", Double.parseDouble(aliquota)).replaceAll("[^0-9]", "");
        }
        // Per-unit difference of the surcharge minus the discount. Its sign chooses which of the
        // two amount arguments carries dif × qtde.
        Double dif = vlrAcrescimo - vlrDesconto;

        if (!barras.trim().isEmpty()) {
            codigo = barras;
        }

        if (dif > 0.0) {
            // The price sent removes both adjustments from vlrUnitario. For example, unit 10.00,
            // discount 1.00 and surcharge 0 give dif -1 and price 11.00, and with 2 units the
            // second amount argument carries 2.00.
            iRetorno = Bematech.VendeItemDepartamento(codigo, "#" + cest + "#" + ncm + "#" + descricao, aliquota, String.format("%.02f", vlrUnitario - vlrAcrescimo + vlrDesconto), String.format("%.03f", qtde), String.format("%.02f", (dif * qtde)), String.format("%.02f", 0.00), "01", un);
            analisaiRetorno();
            retornoImpressora();
        } else if (dif < 0.0) {
            iRetorno = Bematech.VendeItemDepartamento(codigo, "#" + cest + "#" + ncm + "#" + descricao, aliquota, String.format("%.02f", vlrUnitario - vlrAcrescimo + vlrDesconto), String.format("%.03f", qtde), String.format("%.02f", 0.00), String.format("%.02f", dif * -1.0 * qtde), "01", un);
            analisaiRetorno();
            retornoImpressora();
        } else {
            iRetorno = Bematech.VendeItemDepartamento(codigo, "#" + cest + "#" + ncm + "#" + descricao, aliquota, String.format("%.02f", vlrUnitario - vlrAcrescimo + vlrDesconto), String.format("%.03f", qtde), String.format("%.02f", 0.00), String.format("%.02f", 0.00), "01", un);
            analisaiRetorno();
            retornoImpressora();
        }
        // The result reflects only the single sale command and its status check.
        if (retorno == 1 && retorno1 == 1) {
            info = true;
        }

        return info;
    }

    /**
     * Closes the fiscal coupon. It applies the net discount or surcharge, then registers each
     * payment, then finishes the coupon, then optionally prints the TEF slip and a credit note for
     * "PRAZO" payments. This order follows the coupon-closing sequence of the library. Success
     * needs the start, every payment and the finish of the close accepted, and the flags left by
     * the last printer call made.
     */
    public static boolean fechaCupom(Double desconto, Double acrescimo, String mensagem, List<String> f_pag, List<Double> valor, String cliente, String cpf, String endereco, String serie_nf, String numero_nf, boolean tef, String cdc) {
        boolean info = false;

        try {
            // A non-negative difference starts the close with "D" and the amount. A negative one
            // sends "A" with the absolute value, so discount 2 and surcharge 5 send "A" and
            // "3.00". A difference of zero sends "D" with 0.00.
            Double dif = desconto - acrescimo;
            if (dif >= 0.0) {
                iRetorno = Bematech.IniciaFechamentoCupom("D", "$", String.format("%.02f", dif));
            } else {
                iRetorno = Bematech.IniciaFechamentoCupom("A", "$", String.format("%.02f", dif * -1.0));
            }
            analisaiRetorno();
            retornoImpressora();
            // fechado gathers the start, every payment and the finish of the close. The slip and
            // credit note below do not change it.
            boolean fechado = retorno == 1 && retorno1 == 1;

            Double prazo = 0.0;
            // Entries equal to "TROCO" are not sent. Entries containing "PRAZO" are added to prazo
            // and still sent as payments, matched to valor by index.
            for (int i = 0; i < f_pag.size(); i++) {
                if (!f_pag.get(i).equals("TROCO")) {
                    if (f_pag.get(i).contains("PRAZO")) {
                        prazo = prazo + valor.get(i);
                    }
                    iRetorno = Bematech.EfetuaFormaPagamento(f_pag.get(i), String.format("%.02f", valor.get(i)));
                    analisaiRetorno();
                    retornoImpressora();
                    fechado = fechado && retorno == 1 && retorno1 == 1;
                }
            }

            iRetorno = Bematech.TerminaFechamentoCupom(mensagem);
            analisaiRetorno();
            retornoImpressora();
            fechado = fechado && retorno == 1 && retorno1 == 1;
            // Each line of cdc is sent as its own call. A failing line does not stop the loop, and
            // only the flags of the close call decide whether the slip is saved as "CC".
            if (tef) {
                iRetorno = Bematech.AbreComprovanteNaoFiscalVinculado("TEF", "", "");
                analisaiRetorno();
                retornoImpressora();
                if (retorno == 1 && retorno1 == 1) {
                    String[] split = cdc.split("\n");

                    for (String value : split) {
                        iRetorno = Bematech.UsaComprovanteNaoFiscalVinculado(value);
                        analisaiRetorno();
                        retornoImpressora();
                    }

                    iRetorno = Bematech.FechaComprovanteNaoFiscalVinculado();
                    analisaiRetorno();
                    retornoImpressora();

                    if (retorno == 1 && retorno1 == 1) {
                        // The last-document stamp is 12 digits in ddMMyyHHmmss order, rebuilt as
                        // "dd.MM.20yy HH:mm:ss".
                        String dt = DataHoraUltimoDocumento();

                        String Data = dt.substring(0, 2) + "." + dt.substring(2, 4) + ".20" + dt.substring(4, 6);
                        String Hora = dt.substring(6, 8) + ":" + dt.substring(8, 10) + ":" + dt.substring(10, 12);
                        Class_Salva_Documentos.Save_Documentos(COO(), GNF(), "000000", CDC(), "CC", Data + " " + Hora, null, null);

                    }
                }
            }

            if (prazo > 0.0) {
                // The credit note is printed line by line. Scanner drops each line break, so "\n"
                // is appended again before each call.
                String txt = "-----------------------------------------------\nCLIENTE: " + cliente + "\nCPF/CNPJ: " + cpf + "\nENDEREÇO: " + endereco + "\n-----------------------------------------------\nVALOR R$: " + String.format("%.02f", prazo) + "\n\n_________________________________________\nRECONHECO E PAGAREI O DEBITO REPRESENTADO";
                Scanner sc = new Scanner(txt);
                while (sc.hasNextLine()) {
                    iRetorno = Bematech.RelatorioGerencial(sc.nextLine() + "\n");
                    analisaiRetorno();
                    retornoImpressora();
                }
                iRetorno = Bematech.FechaRelatorioGerencial();
                analisaiRetorno();
                retornoImpressora();
                if (retorno == 1 && retorno1 == 1) {
                    String dt = DataHoraUltimoDocumento();

                    String Data = dt.substring(0, 2) + "." + dt.substring(2, 4) + ".20" + dt.substring(4, 6);
                    String Hora = dt.substring(6, 8) + ":" + dt.substring(8, 10) + ":" + dt.substring(10, 12);
                    // Saved as "RG", with the report counter from GRG in place of the slip
                    // counter.
                    Class_Salva_Documentos.Save_Documentos(COO(), GNF(), GRG(), "0000", "RG", Data + " " + Hora, null, null);
                }
            }

            // fechado covers the close, and the current flags come from the last printer call
            // made, which may belong to the slip, the report or the last payment.
            if (fechado && retorno == 1 && retorno1 == 1) {

                info = true;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }

        return info;
    }

    /**
     * The item string is passed straight to CancelaItemGenerico. The result is the combined flags.
     */
    public static boolean cancelaItem(String item) {
        boolean info = false;

        iRetorno = Bematech.CancelaItemGenerico(item);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            info = true;
        }

        return info;
    }

    /**
     * Cancels the open coupon through the library. Unlike estadoCupom, it does not check the
     * fiscal flags first.
     */
    public static boolean cancelaCupom() {
        boolean info = false;

        iRetorno = Bematech.CancelaCupom();
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            info = true;
        }

        return info;
    }

    /**
     * Each counter reader follows one form: fill a BemaString, run both checks, then return the
     * raw buffer, or null when either flag is 0.
     */
    public static String COO() {
        BemaString value = new BemaString();
        iRetorno = Bematech.NumeroCupom(value);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String GNF() {
        BemaString value = new BemaString();
        iRetorno = Bematech.NumeroOperacoesNaoFiscais(value);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String GRG() {
        BemaString value = new BemaString();
        iRetorno = Bematech.ContadorRelatoriosGerenciaisMFD(value);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String CDC() {
        BemaString value = new BemaString();
        iRetorno = Bematech.ContadorComprovantesCreditoMFD(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String CRZ() {
        BemaString value = new BemaString();
        iRetorno = Bematech.NumeroReducoes(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String CRO() {
        BemaString value = new BemaString();
        iRetorno = Bematech.NumeroIntervencoes(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String CCF() {
        BemaString value = new BemaString();
        iRetorno = Bematech.ContadorCupomFiscalMFD(value);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    /**
     * Converts the "ddMMyy" buffer to "dd.MM.20yy", the form parsed by reducaoZ.
     */
    public static String DataMovimento() {
        BemaString value = new BemaString();
        iRetorno = Bematech.DataMovimento(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer().substring(0, 2) + "." + value.getBuffer().substring(2, 4) + ".20" + value.getBuffer().substring(4, 6);
        } else {
            return null;
        }
    }

    /**
     * Joins the date and time buffers into "dd.MM.20yy HH:mm:ss", the form reducaoZ splits and
     * parses.
     */
    public static String DataHoraImpressora() {
        BemaString data = new BemaString();
        BemaString hora = new BemaString();
        iRetorno = Bematech.DataHoraImpressora(data, hora);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return data.getBuffer().substring(0, 2) + "." + data.getBuffer().substring(2, 4) + ".20" + data.getBuffer().substring(4, 6) + " " + hora.getBuffer().substring(0, 2) + ":" + hora.getBuffer().substring(2, 4) + ":" + hora.getBuffer().substring(4, 6);
        } else {
            return null;
        }
    }

    /**
     * Returns the raw 12-digit ddMMyyHHmmss string. Callers slice it themselves.
     */
    public static String DataHoraUltimoDocumento() {
        BemaString value = new BemaString();
        iRetorno = Bematech.DataHoraUltimoDocumentoMFD(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    /**
     * Raw digits with two implied decimals. reducaoZ inserts the decimal point.
     */
    public static String VendaBruta() {
        BemaString value = new BemaString();
        iRetorno = Bematech.VendaBruta(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String GrandeTotal() {
        BemaString value = new BemaString();
        iRetorno = Bematech.GrandeTotal(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    public static String SN() {
        BemaString value = new BemaString();
        iRetorno = Bematech.NumeroSerie(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    /**
     * value goes to the printer unchanged. Only on success are the date rebuilt and the withdrawal
     * saved as "CN", which makes further COO and GNF calls.
     */
    public static boolean Sangria(String value) {
        boolean info = false;
        iRetorno = Bematech.Sangria(value);
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            String dt = DataHoraUltimoDocumento();

            String Data = dt.substring(0, 2) + "." + dt.substring(2, 4) + ".20" + dt.substring(4, 6);
            String Hora = dt.substring(6, 8) + ":" + dt.substring(8, 10) + ":" + dt.substring(10, 12);
            // The amount is stored as a number read in the Brazilian form, as the dispatcher reads
            // it: "1.234,56" becomes 1234.56. The value sent to the printer keeps its original form.
            Class_Salva_Documentos.Save_Documentos(COO(), GNF(), "000000", "0000", "CN", Data + " " + Hora, "Dinheiro", Double.parseDouble(value.replace(".", "").replace(",", ".")));
            info = true;
        }
        return info;
    }

    /**
     * Same flow as Sangria, with "Dinheiro" passed as the payment form and the amount saved under
     * the same "CN" type.
     */
    public static boolean Suprimento(String value) {
        boolean info = false;
        iRetorno = Bematech.Suprimento(value, "Dinheiro");
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            String dt = DataHoraUltimoDocumento();

            String Data = dt.substring(0, 2) + "." + dt.substring(2, 4) + ".20" + dt.substring(4, 6);
            String Hora = dt.substring(6, 8) + ":" + dt.substring(8, 10) + ":" + dt.substring(10, 12);
            Class_Salva_Documentos.Save_Documentos(COO(), GNF(), "000000", "0000", "CN", Data + " " + Hora, "Dinheiro", Double.parseDouble(value.replace(".", "").replace(",", ".")));
            info = true;

        }
        return info;
    }

    /**
     * Comma-separated groups of 14-digit fields, read by reducaoZ before the reduction.
     */
    private static String TotalizadoresParciais() {
        BemaString value = new BemaString();
        iRetorno = Bematech.VerificaTotalizadoresParciaisMFD(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    /**
     * Comma-separated rates, matched by position to the fields of group 0. Entries equal to "0000"
     * are skipped by reducaoZ.
     */
    private static String RetornoAliquotas() {
        BemaString value = new BemaString();
        iRetorno = Bematech.RetornoAliquotas(value);
        analisaiRetorno();
        retornoImpressora();

        if (retorno == 1 && retorno1 == 1) {
            return value.getBuffer();
        } else {
            return null;
        }
    }

    /**
     * Prints one chunk of an open report and saves nothing. RelatorioGerencialEncerra closes the
     * report and records it.
     */
    public static boolean RelatorioGerencialImprime(String texto) {

        iRetorno = Bematech.RelatorioGerencial(texto);
        analisaiRetorno();
        retornoImpressora();

        return retorno == 1 && retorno1 == 1;
    }

    /**
     * Saves the report as "RG" only when the close succeeds, with date and time rebuilt from the
     * last-document stamp.
     */
    public static boolean RelatorioGerencialEncerra() {
        iRetorno = Bematech.FechaRelatorioGerencial();
        analisaiRetorno();
        retornoImpressora();
        if (retorno == 1 && retorno1 == 1) {
            String dt = DataHoraUltimoDocumento();

            String Data = dt.substring(0, 2) + "." + dt.substring(2, 4) + ".20" + dt.substring(4, 6);
            String Hora = dt.substring(6, 8) + ":" + dt.substring(8, 10) + ":" + dt.substring(10, 12);
            Class_Salva_Documentos.Save_Documentos(COO(), GNF(), GRG(), "0000", "RG", Data + " " + Hora, null, null);
            return true;
        } else {
            return false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////////////PAF-ECF//////////////////////////////////////
    public static boolean leituraMemoriaFiscal(boolean data, boolean crz, String tipo, String value1, String value2) {
        boolean info = false;

        if (data) {
            iRetorno = Bematech.LeituraMemoriaFiscalDataMFD(value1, value2, tipo);
            analisaiRetorno();
            retornoImpressora();
        } else if (crz) {
            iRetorno = Bematech.LeituraMemoriaFiscalReducaoMFD(value1, value2, tipo);
            analisaiRetorno();
            retornoImpressora();
        }

        if (retorno == 1 && retorno1 == 1) {
            info = true;
        }

        return info;
    }

    public static boolean arquivoMF(String name) {
        boolean info = false;

        try {
            // Any previous signed text file and binary are removed before the download, so an
            // older signature cannot remain if this run fails and the rename below is not blocked.
            File f = new File(name + ".txt");
            if (f.exists()) {
                f.delete();
            }
            new File(name + ".bin").delete();
            iRetorno = Bematech.DownloadMF(name + ".MF");
            analisaiRetorno();
            retornoImpressora();
            if (retorno == 1 && retorno1 == 1) {
                // Writes a .txt holding one empty line in ISO-8859-1, which is then passed to
                // EAD.gerarAssinatura.
                try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name + ".txt"), "ISO-8859-1"))) {
                    bw.write("");
                    bw.newLine();
                }

                // Set once the text file is written, whatever the signing call returns. The
                // success dialog depends on that call.
                info = true;
                if (EAD.gerarAssinatura(name + ".txt")) {

                    JOptionPane.showMessageDialog(null, "Arquivos (" + name + ".bin e " + name + ".txt) gerados com sucesso e salvos no diretório " + System.getProperty("user.dir"));

                }

                // The downloaded file is renamed to .bin only after signing.
                new File(name + ".MF").renameTo(new File(name + ".bin"));

            }
        } catch (HeadlessException | IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }

        return info;
    }

    /**
     * Only the old .bin is removed first. The download covers a fixed start date through today,
     * formatted ddMMyyyy, and then follows the same text, signing and rename steps as arquivoMF.
     */
    public static boolean arquivoMFD(String name) {
        boolean info = false;

        try {
            File f = new File(name + ".bin");
            if (f.exists()) {
                f.delete();
            }
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            iRetorno = Bematech.DownloadMFD(name + ".MFD", "1", "01012000", df.format(new java.util.Date()), "1");
            analisaiRetorno();
            retornoImpressora();
            if (retorno == 1 && retorno1 == 1) {
                try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(name + ".txt"), "ISO-8859-1"))) {
                    bw.write("");
                    bw.newLine();
                }

                info = true;
                if (EAD.gerarAssinatura(name + ".txt")) {

                    JOptionPane.showMessageDialog(null, "Arquivos (" + name + ".bin e " + name + ".txt) gerados com sucesso e salvos no diretório " + System.getProperty("user.dir"));
                }

                new File(name + ".MFD").renameTo(new File(name + ".bin"));
            }
        } catch (HeadlessException | IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }

        return info;
    }

    /**
     * Only the date range is handled, and coo is not read. The generation step is checked only by
     * analisaiRetorno, so retorno1 still holds the download's status.
     */
    public static boolean ArquivoAC1704(boolean data, boolean coo, String value1, String value2, String razaoSocial, String endereco) {
        boolean info = false;

        if (data) {

            // Download.MFD is the file that the following record generation reads.
            iRetorno = Bematech.DownloadMFD("Download.MFD", "1", value1, value2, "1");
            analisaiRetorno();
            retornoImpressora();
            if (retorno == 1 && retorno1 == 1) {
                // The output file is signed only when the record generation succeeded, so an older
                // file left from a previous run is not signed as this one.
                iRetorno = BemaMFD2.INSTANCE.BemaGeraRegistrosTipoE("Download.MFD", "Cotep1704.txt", value1, value2, razaoSocial, endereco, "", "2", "", "", "", "", "", "", "", "", "", "", "", "", "");

                analisaiRetorno();
                if (retorno == 1 && EAD.gerarAssinatura("Cotep1704.txt")) {
                    info = true;
                    JOptionPane.showMessageDialog(null, "Arquivos Cotep1704.txt gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
                }

            }
        } else {
            JOptionPane.showMessageDialog(null, "Função não suportada pelo modelo de ECF utilizado!");
        }

        return info;
    }

    /**
     * tipo "D" selects a date range and "C" the other mode. replace("/20", "/") shortens a
     * "dd/MM/20yy" value to "dd/MM/yy" before it is sent.
     */
    public static boolean EspelhoMFD(boolean data, boolean coo, String value1, String value2) {
        boolean info = false;
        String tipo = "C";

        if (data) {
            tipo = "D";
        }

        iRetorno = Bematech.EspelhoMFD("ESPELHO.txt", value1.replace("/20", "/"), value2.replace("/20", "/"), tipo, "1", "YOUR_EAD_KEY_MODULUS", "YOUR_EAD_PRIVATE_KEY_EXPONENT");

        analisaiRetorno();
        retornoImpressora();

        // info is true only when the printer step succeeds and EAD.gerarAssinatura returns true
        // for ESPELHO.txt.
        if (retorno == 1 && retorno1 == 1) {
            if (EAD.gerarAssinatura("ESPELHO.txt")) {
                info = true;
                JOptionPane.showMessageDialog(null, "Arquivo ESPELHO.txt gerado com sucesso e salvo no diretório " + System.getProperty("user.dir"));
            }
        }

        return info;
    }
}
