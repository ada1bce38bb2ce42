/*
 * Runs a sale, a Leitura X and a Redução Z through Class_MELLETRO for several printer brands and
 * models, and checks the counters, sale rows and Z totals that land in the database. Iniciar
 * prepares the class once: it clears this terminal's fiscal documents and cash rows, registers a
 * 5.00 product and a 9.00 product with aliquot id 1, and opens the sale screen whose static fields
 * every test fills. Each test calls Nova_Impressora first to select the brand and model and reset
 * the sale variables. Vender_X_Z then reads COO, CCF and GT before selling, so the checks are
 * offsets from the printer's own starting values. After the Z it reloads the terminal and compares
 * each counter with the key=value state file the printer writes.
 */
package melletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;
import vendas.Class_Busca_Direta_Produto;
import vendas.Class_Reseta_Variaveis;
import vendas.Interface_Vendas;

/**
 * Impressoras fiscais (substitutos de stubs/), uma por marca: venda de dois itens, Leitura X,
 * Reducao Z e contadores lidos de novo depois de reiniciar.
 */
public class Teste_Impressoras_Fiscais {

    @BeforeAll
    public static void Iniciar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        // Impressoras novas: apaga documentos de execucoes anteriores.
        String terminal = Class_Variaveis_PAF_ECF.SYSTEM_ID;
        // Only this terminal's rows are removed, so the unfiltered single-value queries in the
        // cancellation test find only the documents that test creates.
        Suporte_Teste.Executar("delete from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_TERMINAL=?", terminal);
        Suporte_Teste.Executar("delete from CAIXA_SAQUES where CAIXA_SAQ_TERMINAL=?", terminal);
        Suporte_Teste.Executar("delete from CAIXA_DEPOSITOS where CAIXA_DEP_TERMINAL=?", terminal);
        Suporte_Teste.Cadastrar_Produto(9101, "7891000910106", "COD9101", "SUCO 18%", 5.00);
        Suporte_Teste.Cadastrar_Produto(9102, "7891000910205", "COD9102", "PAO ST", 9.00);
        // Aliquot id 1 gives the 9.00 product a tax code different from the 5.00 one; Vender_X_Z
        // expects it under the F1 total and the other under a code ending in T1800.
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_ALIQ_ICMS=1 where PRODUTO_ID=9102");
        // The sale screen is built on the event thread and stays open for the whole class, since
        // the tests type into its static txt_produto_busca.
        SwingUtilities.invokeAndWait(() -> new Interface_Vendas().setVisible(true));
    }

    @Test
    public void Epson() throws Exception {
        // The third argument names the state file this brand writes; Vender_X_Z reads it after the
        // restart.
        Vender_X_Z("Epson", "TM-T81", "ECF_Epson.txt");
    }

    @Test
    public void Daruma() throws Exception {
        Vender_X_Z("Tellevia", "FS700", "ECF_Tellevia.txt");
    }

    @Test
    public void Bematech_MP4200() throws Exception {
        Vender_X_Z("Bematech", "MP-4200 TH FI", "ECF_Bematech.txt");
    }

    /** Cancelamento de item recusado pela impressora volta false; sangria e suprimento digitados "1.234,56". */
    @Test
    public void cancelamento_de_item_recusado_e_sangria_suprimento_com_milhar() throws Exception {
        // The fresh printer refuses to cancel item 1, so CancelaItem must return false and show
        // the refusal text.
        Nova_Impressora("Bematech", "MP-2100 TH FI");
        assertFalse(Class_MELLETRO.CancelaItem("1"));
        assertTrue(Suporte_Teste.Mensagem("Cancelamento Não Permitido", 2000));
        // Threads alive now are recorded so Esperar can wait for the threads Sangria and
        // Suprimento start before the database is read.
        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Amounts are typed in Brazilian form, '.' for thousands and ',' for decimals: "1.234,56"
        // must be stored as 1234.56, not cut at the first dot.
        assertTrue(Class_MELLETRO.Sangria("1.234,56"), String.valueOf(Suporte_Teste.MENSAGENS));
        assertTrue(Class_MELLETRO.Suprimento("2.000,00"), String.valueOf(Suporte_Teste.MENSAGENS));
        Suporte_Teste.Esperar(antes);
        assertEquals(1234.56, ((Number) Suporte_Teste.Valor("select CAIXA_SAQ_VALOR from CAIXA_SAQUES")).doubleValue(), 0.001);
        assertEquals(2000.0, ((Number) Suporte_Teste.Valor("select CAIXA_DEP_VALOR from CAIXA_DEPOSITOS")).doubleValue(), 0.001);
        // On the new printer the sangria is the first document (COO 000001) and the suprimento the
        // second, both recorded as CN documents with the typed value.
        assertEquals(1234.56, ((Number) Suporte_Teste.Valor("select MELLETRO_DOCUMENTOS_VALOR_PGTO from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_COO='000001' and MELLETRO_DOCUMENTOS_DENOMINACAO='CN'")).doubleValue(), 0.001);
        assertEquals(2000.0, ((Number) Suporte_Teste.Valor("select MELLETRO_DOCUMENTOS_VALOR_PGTO from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_COO='000002' and MELLETRO_DOCUMENTOS_DENOMINACAO='CN'")).doubleValue(), 0.001);
    }

    /** Fechamento recusado (pago menos que o total) volta false; ao iniciar, o cupom em pagamento e cancelado. */
    @Test
    public void fechamento_recusado_e_cupom_em_pagamento_cancelado_ao_iniciar() throws Exception {
        // Two brands run the same scenario, each on a printer reset by Nova_Impressora.
        for (String[] impressora : new String[][]{{"Epson", "TM-T81"}, {"Bematech", "MP-2100 TH FI"}}) {
            Nova_Impressora(impressora[0], impressora[1]);
            Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
            Interface_Vendas.txt_produto_busca.setText("7891000910106");
            assertTrue(Class_Busca_Direta_Produto.Buscar_Produto(), String.valueOf(Suporte_Teste.MENSAGENS));
            Suporte_Teste.Esperar(antes);
            // Paying 4.0 for the 5.00 item leaves it short of the total, so the printer refuses
            // and Fechar_Cupom returns false; the brand is the failure message.
            assertFalse(Suporte_Teste.Fechar_Cupom(1, "DINHEIRO", 4.0, "", ""), impressora[0]);
            // EstadoCupom finds the receipt still in payment and cancels it, which the brand's
            // state file then shows as CUPOM=0.
            Class_MELLETRO.EstadoCupom();
            Suporte_Teste.Esperar(antes);
            assertEquals("0", Linha(Files.readAllLines(new File("ECF_" + impressora[0] + ".txt").toPath()), "CUPOM"), impressora[0]);
        }
    }

    /** Terminal com a marca e o modelo, impressora nova e instalacao nova. */
    private static void Nova_Impressora(String marca, String modelo) throws Exception {
        // Preparar runs again for each brand, Impressora_Nova selects the brand and model, and
        // Resetar_Variaveis then runs on the event thread, where the open sale screen lives.
        Suporte_Teste.Preparar();
        Suporte_Teste.Impressora_Nova(marca, modelo);
        SwingUtilities.invokeAndWait(Class_Reseta_Variaveis::Resetar_Variaveis);
    }

    /** 2x SUCO 18% + 1x PAO ST = 19,00, Leitura X, Reducao Z e contadores depois de reiniciar. */
    private static void Vender_X_Z(String marca, String modelo, String estado) throws Exception {
        Nova_Impressora(marca, modelo);
        // Counters arrive as strings that may carry spaces, so they are trimmed before parsing;
        // every check below is an offset from these values, so no starting number is assumed.
        int coo = Integer.parseInt(Class_MELLETRO.COO().trim());
        int ccf = Integer.parseInt(Class_MELLETRO.CCF().trim());
        // GT arrives in a format that depends on the brand, so Valor turns it into reais before it
        // is compared.
        double gt = Valor(Class_MELLETRO.GT());

        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The same barcode twice gives two 5.00 lines plus one 9.00 line: 2 × 5.00 + 9.00 = 19.00,
        // the amount by which GT and the Z must grow.
        for (String barras : new String[]{"7891000910106", "7891000910106", "7891000910205"}) {
            Interface_Vendas.txt_produto_busca.setText(barras);
            assertTrue(Class_Busca_Direta_Produto.Buscar_Produto(), String.valueOf(Suporte_Teste.MENSAGENS));
        }
        Suporte_Teste.Esperar(antes);
        // The sale id is taken before Fechar_Cupom, so the rows of this sale can be found whatever
        // closing does to the field.
        Integer venda = Class_Salva_Cupon.VENDA_CUPON_ID;
        // 20.0 in cash covers the 19.00 total, so the receipt closes.
        assertTrue(Suporte_Teste.Fechar_Cupom(1, "DINHEIRO", 20.0, "", ""), String.valueOf(Suporte_Teste.MENSAGENS));
        Suporte_Teste.Esperar(antes);
        // The sale gets the next COO and CCF, stored zero-padded to six digits: with coo = 41 the
        // row must hold "000042".
        assertEquals(String.format("%06d", coo + 1), Suporte_Teste.Valor("select VENDA_MELLETRO_COO from VENDAS where VENDA_ID=?", venda));
        assertEquals(String.format("%06d", ccf + 1), Suporte_Teste.Valor("select VENDA_MELLETRO_CCF from VENDAS where VENDA_ID=?", venda));
        assertEquals("AUT", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", venda));
        // Three scans give three VENDAS_PRODUTOS rows; the repeated barcode is not merged into one
        // line.
        assertEquals(3, ((Number) Suporte_Teste.Valor("select count(*) from VENDAS_PRODUTOS where VENDA_ID=?", venda)).intValue());
        assertEquals(gt + 19.0, Valor(Class_MELLETRO.GT()), 0.001);

        assertTrue(Class_MELLETRO.LeituraX());
        // ReducaoZ returns the id of the MELLETRO_REDUCAOZ row it wrote; a value of zero or less
        // counts as failure.
        Integer z = Class_MELLETRO.ReducaoZ();
        assertTrue(z > 0, String.valueOf(Suporte_Teste.MENSAGENS));
        assertEquals(19.0, ((Number) Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_VENDA_BRUTA from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", z)).doubleValue(), 0.001);
        // The 10.00 of the two 5.00 items is filed under a code matching %T1800, where the leading
        // % lets any prefix come before T1800, and the 9.00 item under F1.
        assertEquals(10.0, Total_Z(z, "%T1800"), 0.001);
        assertEquals(9.0, Total_Z(z, "F1"), 0.001);

        // Reinicio: terminal lido de novo e contadores lidos de novo do arquivo da impressora.
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        List<String> arquivo = Files.readAllLines(new File(estado).toPath());
        // After the restart each counter must agree both with the state file and with the values
        // stored on the Z row.
        assertEquals(Integer.parseInt(Linha(arquivo, "COO")), Integer.parseInt(Class_MELLETRO.COO().trim()));
        assertEquals(Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_COO from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", z), Class_MELLETRO.COO().trim());
        // Neither Leitura X nor Redução Z moves CCF, so it is still one above the value read
        // before the sale.
        assertEquals(ccf + 1, Integer.parseInt(Class_MELLETRO.CCF().trim()));
        assertEquals(Integer.parseInt(Linha(arquivo, "CRZ")), Integer.parseInt(Class_MELLETRO.CRZ().trim()));
        assertEquals(Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_CRZ from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", z), Class_MELLETRO.CRZ().trim());
        // The state file keeps GT in cents: a line "GT=1900" means 19.00.
        assertEquals(Long.parseLong(Linha(arquivo, "GT")) / 100.0, Valor(Class_MELLETRO.GT()), 0.001);
        assertEquals(Linha(arquivo, "SN"), Class_MELLETRO.SN().trim());
    }

    /** GT como cada driver devolve: com ponto (Epson) ou 18 digitos com 2 decimais. */
    private static double Valor(String gt) {
        // Example: "12.34" has a dot and parses as 12.34; "000000000000001234" has none and
        // becomes 1234 / 100 = 12.34.
        gt = gt.trim();
        return gt.contains(".") ? Double.parseDouble(gt) : Long.parseLong(gt) / 100.0;
    }

    private static double Total_Z(Integer z, String codigo) throws Exception {
        // Reads the value of one total of Z z, the one whose code matches the like pattern in
        // codigo.
        return ((Number) Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_TOT_VALOR from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID=? and MELLETRO_REDUCAOZ_TOT_CODIGO like ?",
                z, codigo)).doubleValue();
    }

    private static String Linha(List<String> arquivo, String chave) {
        // Takes the first line that starts with the key followed by '=' and returns the rest: for
        // "COO=000123" and key "COO" it gives "000123". Because the '=' is part of the match,
        // "CCF" cannot pick up a longer key that only starts with it; a missing key throws
        // NoSuchElementException.
        return arquivo.stream().filter(l -> l.startsWith(chave + "=")).findFirst().orElseThrow().substring(chave.length() + 1);
    }
}
