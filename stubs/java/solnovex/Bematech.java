/*
 * Keeps a simulated fiscal printer's counters and totals in a properties file instead of driving
 * hardware, so nothing is ever printed and the texts passed to the commands are dropped.
 */
package solnovex;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the Bematech fiscal printer (ECF) binding, whose vendor library is not served. It
 * has only the commands Class_Bematech_85_01 sends and behaves as a plain printer from them: its
 * memory (serial number, grand total, COO, CCF, CRZ, CRO, GNF, GRG, CDC, the day's totals per
 * aliquot, the last Z and the open coupon) lives in ECF_Bematech.txt in the working directory,
 * read and written on every command. Dates come from the machine's clock. Commands are
 * serialised. Every command returns 1 (-2 for an unreadable number, -8 when the file can't be
 * read or written); a refused one leaves its reason in ST1/ST2 of RetornoImpressoraMFD, per
 * calling thread. An aliquot not yet in the table is programmed on its first sale.
 */
public class Bematech {

    static final String ARQUIVO = "ECF_Bematech.txt";
    private static final int F = 16, I = 17, N = 18;
    private static final String[] TOTAIS = {"T0", "T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T9", "T10", "T11", "T12", "T13", "T14", "T15",
        "TF", "TI", "TN", "DT", "AT", "CANT", "SANGRIA", "SUPRIMENTO", "VB"};
    private static Properties estado;
    /** ST1 and ST2 of the last command, per calling thread. */
    private static final ThreadLocal<int[]> status = ThreadLocal.withInitial(() -> new int[2]);

    /** A refused command: ST1/ST2 bits as the printer reports them. */
    private static class Recusa extends RuntimeException {

        final int s1, s2;

        Recusa(int s1, int s2) {
            this.s1 = s1;
            this.s2 = s2;
        }
    }

    private interface Comando {

        void executar() throws IOException;
    }

    private static int executar(boolean grava, Comando c) {
        try {
            Carregar();
            status.get()[0] = 0;
            status.get()[1] = 0;
            try {
                c.executar();
                if (grava) {
                    Gravar();
                }
            } catch (Recusa r) {
                status.get()[0] = r.s1;
                status.get()[1] = r.s2;
            }
            return 1;
        } catch (IOException ex) {
            return -8;
        } catch (NumberFormatException | ArithmeticException ex) {
            return -2;
        }
    }

    private static void Carregar() throws IOException {
        estado = new Properties();
        if (new File(ARQUIVO).exists()) {
            try (Reader r = new FileReader(ARQUIVO)) {
                estado.load(r);
            }
        } else {
            estado.setProperty("SN", "BE" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "0000");
            estado.setProperty("CRO", "1");
            estado.setProperty("ALIQUOTAS", "");
            estado.setProperty("ITENS", "");
            Gravar();
        }
    }

    private static void Gravar() throws IOException {
        try (Writer w = new FileWriter(ARQUIVO)) {
            estado.store(w, "ECF Bematech (substituto)");
        }
    }

    private static long n(String k) {
        return Long.parseLong(estado.getProperty(k, "0"));
    }

    private static void soma(String k, long v) {
        estado.setProperty(k, String.valueOf(n(k) + v));
    }

    private static String agora(String formato) {
        return new SimpleDateFormat(formato).format(new Date());
    }

    /** "1.234,56", "1234,56" and "1234.56" all give 1234.56. */
    static BigDecimal valor(String s) {
        s = s.trim();
        if (s.contains(",")) {
            s = s.replace(".", "").replace(",", ".");
        }
        return new BigDecimal(s);
    }

    private static long centavos(String s) {
        return valor(s).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    private static boolean cupomAberto() {
        return n("CUPOM") == 1 || n("CUPOM") == 2;
    }

    /** A new document: closes a report left open, takes a COO and stamps the movement day. */
    private static void documento() {
        if (cupomAberto()) {
            throw new Recusa(2, 0);
        }
        estado.setProperty("CUPOM", "0");
        estado.setProperty("DOC", "");
        estado.setProperty("ITENS", "");
        soma("COO", 1);
        if (estado.getProperty("DIA_MOV", "").isEmpty()) {
            estado.setProperty("DIA_MOV", agora("ddMMyy"));
        }
        estado.setProperty("ULTIMO_DOC", agora("ddMMyyHHmmss"));
    }

    private static List<String> itens() {
        String s = estado.getProperty("ITENS", "");
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(";")));
    }

    /** Takes the item ("totalizador:centavos", "c" at the end once cancelled) out of its total. */
    private static String cancelar(String item) {
        String[] p = item.split(":");
        long v = Long.parseLong(p[1]);
        soma(TOTAIS[Integer.parseInt(p[0])], -v);
        soma("CANT", v);
        return item + ":c";
    }

    private static int contador(BemaString s, String k, int digitos) {
        return executar(false, () -> s.buffer = String.format("%0" + digitos + "d", n(k)));
    }

    private static String z14(long v) {
        return String.format("%014d", v);
    }

    // ---------------------------------------------------------------- status

    public static synchronized int RetornoImpressoraMFD(BemaInteger ack, BemaInteger s1, BemaInteger s2, BemaInteger s3) {
        // ACK is fixed at 6 and ST3 at 0 whatever happened, while the printer itself can use ST3
        // for an error code; here a refusal shows only in ST1 and ST2.
        ack.number = 6;
        s1.number = status.get()[0];
        s2.number = status.get()[1];
        s3.number = 0;
        return 1;
    }

    public static synchronized int VerificaImpressoraLigada() {
        // Never reports the printer off or out of paper: it fails only when ECF_Bematech.txt can't
        // be read.
        return executar(false, () -> {
        });
    }

    public static synchronized int FlagsFiscais(BemaInteger flag) {
        // 1 coupon open, 2 payment started, 32 cancel allowed
        return executar(false, () -> flag.number = (cupomAberto() ? 33 : 0) + (n("CUPOM") == 2 ? 2 : 0));
    }

    public static synchronized int AcionaGaveta() {
        // Opens no drawer; it only reports success.
        return executar(false, () -> {
        });
    }

    // ---------------------------------------------------------------- fiscal coupon

    public static synchronized int VendeItemDepartamento(String codigo, String descricao, String aliquota, String valorUnitario, String quantidade,
            String acrescimo, String desconto, String departamento, String unidade) {
        return executar(true, () -> {
            if (n("CUPOM") == 2) {
                throw new Recusa(0, 1);
            }
            int t;
            if (aliquota.equals("FF") || aliquota.equals("II") || aliquota.equals("NN")) {
                t = aliquota.equals("FF") ? F : aliquota.equals("II") ? I : N;
            } else {
                List<String> tabela = new ArrayList<>(Arrays.asList(estado.getProperty("ALIQUOTAS").split(",")));
                tabela.remove("");
                t = tabela.indexOf(aliquota);
                if (t < 0) {
                    if (tabela.size() == 16 || !aliquota.matches("\\d{4}")) {
                        throw new Recusa(0, 16);
                    }
                    tabela.add(aliquota);
                    t = tabela.size() - 1;
                    estado.setProperty("ALIQUOTAS", String.join(",", tabela));
                }
            }
            long bruto = valor(quantidade).multiply(valor(valorUnitario)).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
            long a = centavos(acrescimo), d = centavos(desconto), v = bruto + a - d;
            if (bruto <= 0 || v < 0) {
                throw new Recusa(0, 128);
            }
            if (n("CUPOM") != 1) {
                documento();
                soma("CCF", 1);
                estado.setProperty("CUPOM", "1");
                estado.setProperty("ITENS", "");
                estado.setProperty("AJUSTE", "0");
                estado.setProperty("PAGO", "0");
            }
            List<String> itens = itens();
            itens.add(t + ":" + v);
            estado.setProperty("ITENS", String.join(";", itens));
            soma(TOTAIS[t], v);
            soma("DT", d);
            soma("AT", a);
            soma("VB", bruto + a);
            soma("GT", bruto + a);
        });
    }

    public static synchronized int CancelaItemGenerico(String item) {
        return executar(true, () -> {
            List<String> itens = itens();
            int i = Integer.parseInt(item.trim()) - 1;
            if (n("CUPOM") != 1 || i < 0 || i >= itens.size() || itens.get(i).endsWith(":c")) {
                throw new Recusa(0, 4);
            }
            itens.set(i, cancelar(itens.get(i)));
            estado.setProperty("ITENS", String.join(";", itens));
        });
    }

    /** Cancels the open coupon, or the last document when it is a closed coupon (taking a COO). */
    public static synchronized int CancelaCupom() {
        return executar(true, () -> {
            if (n("CUPOM") == 0) {
                throw new Recusa(0, 4);
            }
            if (n("CUPOM") == 3) {
                soma("COO", 1);
                estado.setProperty("ULTIMO_DOC", agora("ddMMyyHHmmss"));
            }
            for (String item : itens()) {
                if (!item.endsWith(":c")) {
                    cancelar(item);
                }
            }
            long ajuste = n("AJUSTE");
            if (ajuste < 0) {
                soma("DT", ajuste);
            } else {
                soma("AT", -ajuste);
                soma("CANT", ajuste);
            }
            estado.setProperty("CUPOM", "0");
            estado.setProperty("ITENS", "");
        });
    }

    /** Subtotal discount ("D") or surcharge ("A") in money ("$") or percent ("%"). */
    public static synchronized int IniciaFechamentoCupom(String acrescimoDesconto, String tipo, String valor) {
        return executar(true, () -> {
            long subtotal = 0;
            for (String item : itens()) {
                subtotal += item.endsWith(":c") ? 0 : Long.parseLong(item.split(":")[1]);
            }
            if (n("CUPOM") != 1 || subtotal == 0) {
                throw new Recusa(0, 1);
            }
            long v = tipo.equals("%") ? valor(valor).multiply(BigDecimal.valueOf(subtotal)).movePointLeft(2).setScale(0, RoundingMode.HALF_UP).longValueExact()
                    : centavos(valor);
            boolean desconto = acrescimoDesconto.equals("D") || acrescimoDesconto.equals("d");
            soma(desconto ? "DT" : "AT", v);
            if (!desconto) {
                soma("VB", v);
                soma("GT", v);
            }
            estado.setProperty("AJUSTE", String.valueOf(desconto ? -v : v));
            estado.setProperty("SUBTOTAL", String.valueOf(subtotal + n("AJUSTE")));
            estado.setProperty("CUPOM", "2");
        });
    }

    public static synchronized int EfetuaFormaPagamento(String forma, String valor) {
        return executar(true, () -> {
            if (n("CUPOM") != 2 || forma.trim().isEmpty()) {
                throw new Recusa(0, 1);
            }
            soma("PAGO", centavos(valor));
        });
    }

    public static synchronized int TerminaFechamentoCupom(String mensagem) {
        return executar(true, () -> {
            if (n("CUPOM") != 2 || n("PAGO") < n("SUBTOTAL")) {
                throw new Recusa(0, 1);
            }
            estado.setProperty("CUPOM", "3");
            estado.setProperty("ULTIMO_DOC", agora("ddMMyyHHmmss"));
        });
    }

    // ---------------------------------------------------------------- non-fiscal documents

    public static synchronized int AbreComprovanteNaoFiscalVinculado(String forma, String valor, String coo) {
        return executar(true, () -> {
            documento();
            soma("GNF", 1);
            soma("CDC", 1);
            estado.setProperty("DOC", "CCD");
        });
    }

    public static synchronized int UsaComprovanteNaoFiscalVinculado(String texto) {
        // The text is discarded: nothing is printed or kept.
        return executar(false, () -> {
            if (!estado.getProperty("DOC", "").equals("CCD")) {
                throw new Recusa(0, 1);
            }
        });
    }

    public static synchronized int FechaComprovanteNaoFiscalVinculado() {
        return executar(true, () -> {
            if (!estado.getProperty("DOC", "").equals("CCD")) {
                throw new Recusa(0, 1);
            }
            estado.setProperty("DOC", "");
            estado.setProperty("ULTIMO_DOC", agora("ddMMyyHHmmss"));
        });
    }

    /** Prints text in the open management report, opening one (COO, GNF, GRG) if none is. */
    public static synchronized int RelatorioGerencial(String texto) {
        // The text is discarded; only the report's opening changes the counters.
        return executar(true, () -> {
            if (!estado.getProperty("DOC", "").equals("RG")) {
                documento();
                soma("GNF", 1);
                soma("GRG", 1);
                estado.setProperty("DOC", "RG");
            }
        });
    }

    public static synchronized int FechaRelatorioGerencial() {
        return executar(true, () -> {
            if (!estado.getProperty("DOC", "").equals("RG")) {
                throw new Recusa(0, 1);
            }
            estado.setProperty("DOC", "");
            estado.setProperty("ULTIMO_DOC", agora("ddMMyyHHmmss"));
        });
    }

    public static synchronized int Sangria(String valor) {
        return executar(true, () -> {
            long v = centavos(valor);
            documento();
            soma("GNF", 1);
            soma("SANGRIA", v);
        });
    }

    public static synchronized int Suprimento(String valor, String forma) {
        return executar(true, () -> {
            long v = centavos(valor);
            documento();
            soma("GNF", 1);
            soma("SUPRIMENTO", v);
        });
    }

    // ---------------------------------------------------------------- readings

    public static synchronized int LeituraX() {
        // Prints no X reading: it only takes a COO like any new document.
        return executar(true, Bematech::documento);
    }

    /** Keeps the day as the last Z, takes a COO and a CRZ and clears the day (and an open coupon). */
    public static synchronized int ReducaoZ(String data, String hora) {
        // data and hora are never read; the Z is stamped with the machine's clock.
        return executar(true, () -> {
            if (cupomAberto()) {
                for (String item : itens()) {
                    if (!item.endsWith(":c")) {
                        cancelar(item);
                    }
                }
                estado.setProperty("CUPOM", "0");
            }
            String dia = estado.getProperty("DIA_MOV", "");
            documento();
            soma("CRZ", 1);
            StringBuilder z = new StringBuilder("DATA_MOV=" + (dia.isEmpty() ? agora("ddMMyy") : dia) + ";CRZ=" + n("CRZ") + ";COO=" + n("COO")
                    + ";CRO=" + n("CRO") + ";GT=" + n("GT") + ";ALIQUOTAS=" + estado.getProperty("ALIQUOTAS"));
            for (String t : TOTAIS) {
                z.append(';').append(t).append('=').append(n(t));
                estado.remove(t);
            }
            estado.setProperty("ULTIMA_Z", z.toString());
            estado.setProperty("DIA_MOV", "");
        });
    }

    public static synchronized int LeituraMemoriaFiscalDataMFD(String inicio, String fim, String tipo) {
        // The period and tipo are ignored and no report is printed; it only takes a COO, as does
        // the reduction-based reading below.
        return executar(true, Bematech::documento);
    }

    public static synchronized int LeituraMemoriaFiscalReducaoMFD(String inicio, String fim, String tipo) {
        return executar(true, Bematech::documento);
    }

    // ---------------------------------------------------------------- information

    public static synchronized int NumeroCupom(BemaString s) {
        return contador(s, "COO", 6);
    }

    public static synchronized int ContadorCupomFiscalMFD(BemaString s) {
        return contador(s, "CCF", 6);
    }

    public static synchronized int NumeroOperacoesNaoFiscais(BemaString s) {
        return contador(s, "GNF", 6);
    }

    public static synchronized int ContadorRelatoriosGerenciaisMFD(BemaString s) {
        return contador(s, "GRG", 6);
    }

    public static synchronized int ContadorComprovantesCreditoMFD(BemaString s) {
        return contador(s, "CDC", 4);
    }

    public static synchronized int NumeroReducoes(BemaString s) {
        return contador(s, "CRZ", 4);
    }

    public static synchronized int NumeroIntervencoes(BemaString s) {
        return contador(s, "CRO", 4);
    }

    public static synchronized int GrandeTotal(BemaString s) {
        return contador(s, "GT", 18);
    }

    public static synchronized int VendaBruta(BemaString s) {
        return contador(s, "VB", 18);
    }

    public static synchronized int NumeroSerie(BemaString s) {
        return executar(false, () -> s.buffer = estado.getProperty("SN"));
    }

    /** The day the open movement began ("ddMMyy"); today when nothing was issued since the last Z. */
    public static synchronized int DataMovimento(BemaString s) {
        return executar(false, () -> s.buffer = estado.getProperty("DIA_MOV", "").isEmpty() ? agora("ddMMyy") : estado.getProperty("DIA_MOV"));
    }

    public static synchronized int DataHoraImpressora(BemaString data, BemaString hora) {
        return executar(false, () -> {
            Date d = new Date();
            data.buffer = new SimpleDateFormat("ddMMyy").format(d);
            hora.buffer = new SimpleDateFormat("HHmmss").format(d);
        });
    }

    public static synchronized int DataHoraUltimoDocumentoMFD(BemaString s) {
        return executar(false, () -> s.buffer = estado.getProperty("ULTIMO_DOC", agora("ddMMyyHHmmss")));
    }

    /** 16 four-digit rates in table order, "0000" for the unprogrammed ones. */
    public static synchronized int RetornoAliquotas(BemaString s) {
        return executar(false, () -> {
            String[] a = Arrays.copyOf(estado.getProperty("ALIQUOTAS").split(","), 16);
            for (int i = 0; i < 16; i++) {
                a[i] = a[i] == null || a[i].isEmpty() ? "0000" : a[i];
            }
            s.buffer = String.join(",", a);
        });
    }

    /**
     * The day's partial totals, 12+2 digits each: [0] the 16 aliquots, [1] I1, [2] N1, [3] F1,
     * [4-6] the ISSQN ones, [7] DT, [8] AT, [9] Can-T, [10-12] the ISSQN ones, [13] the 30
     * non-fiscal totals (sangria, suprimento, then unused).
     */
    public static synchronized int VerificaTotalizadoresParciaisMFD(BemaString s) {
        return executar(false, () -> {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                b.append(z14(n(TOTAIS[i])));
            }
            b.append(',').append(z14(n("TI"))).append(',').append(z14(n("TN"))).append(',').append(z14(n("TF")));
            b.append(",").append(z14(0)).append(",").append(z14(0)).append(",").append(z14(0));
            b.append(',').append(z14(n("DT"))).append(',').append(z14(n("AT"))).append(',').append(z14(n("CANT")));
            b.append(",").append(z14(0)).append(",").append(z14(0)).append(",").append(z14(0)).append(',');
            b.append(z14(n("SANGRIA"))).append(z14(n("SUPRIMENTO"))).append(z14(0).repeat(28));
            s.buffer = b.toString();
        });
    }

    // ---------------------------------------------------------------- files

    /** Writes the fiscal memory (serial number, CRO, last Z) to the named file. */
    public static synchronized int DownloadMF(String arquivo) {
        return executar(false, () -> {
            // Writes a plain text file with the serial number, CRO, CRZ and the last Z, not the
            // printer's binary fiscal memory.
            try (Writer w = new FileWriter(arquivo)) {
                w.write("MF " + estado.getProperty("SN") + " CRO=" + n("CRO") + " CRZ=" + n("CRZ") + "\r\n" + estado.getProperty("ULTIMA_Z", "") + "\r\n");
            }
        });
    }

    /** Writes the printer's memory (the state lines) for the period to the named file. */
    public static synchronized int DownloadMFD(String arquivo, String tipo, String inicio, String fim, String usuario) {
        return executar(false, () -> {
            // The period, tipo and usuario go only into the header or nowhere; the file holds the
            // current state lines, not the documents issued in that period.
            try (Writer w = new FileWriter(arquivo)) {
                w.write("MFD " + estado.getProperty("SN") + " " + inicio + " " + fim + "\r\n");
                for (String k : new java.util.TreeSet<>(estado.stringPropertyNames())) {
                    w.write(k + "=" + estado.getProperty(k) + "\r\n");
                }
            }
        });
    }

    public static synchronized int EspelhoMFD(String arquivo, String inicio, String fim, String tipo, String usuario, String chave1, String chave2) {
        return executar(false, () -> {
            // Writes only a header, the counters and the last Z, not a mirror of the documents;
            // usuario, chave1 and chave2 are unused.
            try (Writer w = new FileWriter(arquivo)) {
                w.write("ESPELHO MFD " + estado.getProperty("SN") + " " + (tipo.equals("D") ? "DATA " : "COO ") + inicio + " " + fim + "\r\n");
                w.write("COO=" + n("COO") + " CCF=" + n("CCF") + " GT=" + n("GT") + "\r\n" + estado.getProperty("ULTIMA_Z", "") + "\r\n");
            }
        });
    }
}
