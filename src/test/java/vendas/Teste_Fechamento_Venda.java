/*
 * Drives the F8 close-out of a sale end to end with a printer model registered for the terminal.
 * One sales window is opened once and shared, and each test resets state and scans products
 * through the direct lookup. Each test then opens the payment window from a background thread and
 * fills it on the Swing event thread. Results are read back from the database: sale status and
 * value, item and payment rows, stock in both the product and the terminal's stock location, and
 * the fiscal register rows keyed by the sale's CCF. Three tests end by asserting that the open
 * coupon is cancelled, so it does not carry into the next test.
 */
package vendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import melletro.Class_MELLETRO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Fechamento da venda (F8) pela janela de pagamento, com o ECF Epson de stubs/.
 */
public class Teste_Fechamento_Venda {

    /**
     * Shared by every test and built once in Iniciar, never recreated, so each test depends on
     * Limpar to start from an empty sale.
     */
    static Interface_Vendas tela;

    /**
     * One-time fixture: juice 9201 at 5.00, bread 9202 at 9.00, and client 802 with a credit limit
     * of 10.00, which the credit test exceeds with a 19.00 sale.
     */
    @BeforeAll
    public static void Iniciar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        Suporte_Teste.Impressora_Nova("Epson", "TM-T81");
        Suporte_Teste.Cadastrar_Produto(9201, "7891000920105", "COD9201", "SUCO", 5.00);
        Suporte_Teste.Cadastrar_Produto(9202, "7891000920204", "COD9202", "PAO", 9.00);
        // The update-or-insert matching on CLIENTE_ID lets the fixture run again without a
        // duplicate-key failure.
        Suporte_Teste.Executar("update or insert into CLIENTES (CLIENTE_ID,CLIENTE_NOME,CLIENTE_CIDADE,CLIENTE_LIMITE_CRED,CLIENTE_VALOR_LIMITE) "
                + "values (802,'CLIENTE COM LIMITE',3550308,'S',10.00) matching (CLIENTE_ID)");
        // The window is created and shown on the event thread, and the test waits for it, so it
        // exists before any test touches its fields.
        SwingUtilities.invokeAndWait(() -> {
            tela = new Interface_Vendas();
            tela.setVisible(true);
        });
    }

    @BeforeEach
    public void Limpar() throws Exception {
        Suporte_Teste.Preparar();
        // Reset runs on the event thread and is waited for, because the sale state it clears
        // belongs to the Swing components.
        SwingUtilities.invokeAndWait(Class_Reseta_Variaveis::Resetar_Variaveis);
    }

    /**
     * Scans each code as an operator would; a failed lookup fails the test and prints the messages
     * collected so far.
     */
    private static void Vender(String... codigos) {
        for (String codigo : codigos) {
            Interface_Vendas.txt_produto_busca.setText(codigo);
            assertTrue(Class_Busca_Direta_Produto.Buscar_Produto(), String.valueOf(Suporte_Teste.MENSAGENS));
        }
    }

    /** F8: paga com as formas dadas (indice da forma, valor em centavos) e finaliza. */
    private static Thread Pagar(int[][] pagamentos) throws Exception {
        // F8 runs on its own thread because the click does not return until the payment flow ends,
        // and the test thread must stay free to fill the payment window.
        Thread f8 = new Thread(() -> Interface_Vendas.btn_finalizar_venda.doClick());
        f8.start();
        // Waits up to 5 s for the payment window; a null here means F8 never reached payment.
        Interface_Pagamento pagamento = Suporte_Teste.Janela(Interface_Pagamento.class, 5000);
        assertNotNull(pagamento);
        SwingUtilities.invokeAndWait(() -> {
            // Each pair is a combo index and a value in cents, so {0, 2000} adds 20.00 in the
            // first payment form.
            for (int[] p : pagamentos) {
                pagamento.txt_forma_pagamento.setSelectedIndex(p[0]);
                pagamento.txt_valor_pagamento.setText(String.valueOf(p[1]));
                pagamento.btn_adicionar.doClick();
            }
        });
        // Finalising is posted with invokeLater, not invokeAndWait, so the test thread is not held
        // while finalising opens further windows such as the change dialog.
        SwingUtilities.invokeLater(pagamento.btn_finalizar::doClick);
        return f8;
    }

    /**
     * Converts whatever Number the query returns to double, so counts, sums and decimal columns
     * all compare the same way.
     */
    private static double Numero(String sql, Object... valores) throws Exception {
        return ((Number) Suporte_Teste.Valor(sql, valores)).doubleValue();
    }

    @Test
    public void venda_paga_em_dinheiro_com_troco_e_em_duas_formas() throws Exception {
        // 30 unidades em outro local: o estoque geral difere do local do terminal
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_ESTOQUE=PRODUTO_ESTOQUE+30 where PRODUTO_ID=9201");
        // Both stock figures are read before the sale, so the later asserts check a drop of
        // exactly 2 in each, whatever the starting values.
        double estoque_suco = Numero("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID=9201");
        double local_suco = Numero("select PRODUTO_LOC_EST_QNT from PRODUTOS_LOCAL_ESTOQUE where PRODUTO_LOC_EST_PROD=9201 and PRODUTO_LOC_EST_LOCAL=?", Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE);
        // Two juices and one bread: 5.00 + 5.00 + 9.00 = 19.00.
        Vender("7891000920105", "7891000920105", "7891000920204");
        Integer venda = melletro.Class_Salva_Cupon.VENDA_CUPON_ID;
        // Pays 20.00 in form index 0 against 19.00, so 1.00 of change is expected.
        Thread f8 = Pagar(new int[][]{{0, 2000}});
        Interface_Troco troco = Suporte_Teste.Janela(Interface_Troco.class, 10000);
        assertNotNull(troco, String.valueOf(Suporte_Teste.MENSAGENS));
        // Accepts either decimal separator, since the label's number format may follow the locale.
        assertTrue(((JLabel) troco.getContentPane().getComponent(0)).getText().contains("1.00") || ((JLabel) troco.getContentPane().getComponent(0)).getText().contains("1,00"));
        // Closing the change window lets the F8 thread finish.
        troco.dispose();
        f8.join(10000);
        // Extra pause after the join before the database is read.
        Thread.sleep(1500);
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("AUT", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", venda));
        assertEquals(19.0, Numero("select VENDA_VALOR from VENDAS where VENDA_ID=?", venda), 0.001);
        assertEquals(3, ((Number) Suporte_Teste.Valor("select count(*) from VENDAS_PRODUTOS where VENDA_ID=?", venda)).intValue());
        assertEquals(10.0, Numero("select sum(VENDA_PROD_SUB_TOTAL) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PRODUTO_ID=9201", venda), 0.001);
        assertEquals(9.0, Numero("select sum(VENDA_PROD_SUB_TOTAL) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PRODUTO_ID=9202", venda), 0.001);
        // Combo index 0 is stored as VENDA_FORMA_PAG=1 with the full 20.00 tendered; the 1.00 of
        // change is stored under code 0.
        assertEquals(20.0, Numero("select VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG where VENDA_ID=? and VENDA_FORMA_PAG=1", venda), 0.001);
        assertEquals(1.0, Numero("select VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG where VENDA_ID=? and VENDA_FORMA_PAG=0", venda), 0.001);
        assertEquals(estoque_suco - 2, Numero("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID=9201"), 0.001);
        assertEquals(local_suco - 2, Numero("select PRODUTO_LOC_EST_QNT from PRODUTOS_LOCAL_ESTOQUE where PRODUTO_LOC_EST_PROD=9201 and PRODUTO_LOC_EST_LOCAL=?", Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE), 0.001);
        String ccf = (String) Suporte_Teste.Valor("select VENDA_MELLETRO_CCF from VENDAS where VENDA_ID=?", venda);
        // Rows are tied to the sale's CCF: one R04, one R05 per item line (three), and one R07.
        assertEquals(1, ((Number) Suporte_Teste.Valor("select count(*) from MELLETRO_REGISTROS_R04 where MELLETRO_R04_CCF_CVC_CBP=?", ccf)).intValue());
        assertEquals(3, ((Number) Suporte_Teste.Valor("select count(*) from MELLETRO_REGISTROS_R05 where MELLETRO_R05_CCF_CVC_CBP=?", ccf)).intValue());
        assertEquals(1, ((Number) Suporte_Teste.Valor("select count(*) from MELLETRO_REGISTROS_R07 where MELLETRO_R07_CCF=?", ccf)).intValue());
        assertTrue(Numero("select count(*) from MELLETRO_REGISTROS_A2") > 0);

        Vender("7891000920204");
        venda = melletro.Class_Salva_Cupon.VENDA_CUPON_ID;
        // Second sale of 9.00 split exactly as 4.00 in index 0 and 5.00 in index 1; with no
        // overpayment there are rows for codes 1 and 2 and no change row.
        f8 = Pagar(new int[][]{{0, 400}, {1, 500}});
        f8.join(10000);
        Thread.sleep(1500);
        assertEquals(2, ((Number) Suporte_Teste.Valor("select count(*) from VENDAS_FORMAS_PAG where VENDA_ID=? and VENDA_FORMA_PAG in (1,2)", venda)).intValue());
        assertEquals(0, ((Number) Suporte_Teste.Valor("select count(*) from VENDAS_FORMAS_PAG where VENDA_ID=? and VENDA_FORMA_PAG=0", venda)).intValue());
    }

    /** Desconto (F7) e acrescimo (F9) da venda rateados nos itens: as linhas somam o total da venda. */
    @Test
    public void desconto_e_acrescimo_da_venda_rateados_nos_itens() throws Exception {
        Vender("7891000920105", "7891000920105", "7891000920204");
        Integer venda = melletro.Class_Salva_Cupon.VENDA_CUPON_ID;
        // Each reply is set up before the click that asks for it: 19.00 − 1.90 discount + 1.71
        // surcharge = 18.81, paid exactly as 1881 cents.
        Suporte_Teste.Responder("1,90");
        SwingUtilities.invokeAndWait(Interface_Vendas.btn_desconto_total::doClick);
        Suporte_Teste.Responder("1,71");
        SwingUtilities.invokeAndWait(Interface_Vendas.btn_acrescimo_total::doClick);
        Pagar(new int[][]{{0, 1881}}).join(10000);
        Thread.sleep(1500);
        assertEquals(18.81, Numero("select VENDA_VALOR from VENDAS where VENDA_ID=?", venda), 0.001);
        // Item subtotals summing to the sale value shows that the discount and surcharge were
        // spread over the lines.
        assertEquals(18.81, Numero("select sum(VENDA_PROD_SUB_TOTAL) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PROD_STATUS='AUT'", venda), 0.001);
        // Juice unit price 5.00 × 18.81 / 19.00 = 4.95, a net 1% reduction on each line.
        assertEquals(4.95, Numero("select max(VENDA_PROD_VAL_UNI) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PRODUTO_ID=9201", venda), 0.001);
    }

    /** Preco do produto mudado depois do item vendido: o R05 leva o valor cobrado na venda. */
    @Test
    public void r05_com_o_valor_vendido_apesar_do_preco_mudado() throws Exception {
        Vender("7891000920105");
        Integer venda = melletro.Class_Salva_Cupon.VENDA_CUPON_ID;
        // The price is raised after the item is already on the sale; the finally block restores 5
        // so other tests see the fixture price.
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_VAL_VENDA=6 where PRODUTO_ID=9201");
        try {
            Pagar(new int[][]{{0, 500}}).join(10000);
            Thread.sleep(1500);
        } finally {
            Suporte_Teste.Executar("update PRODUTOS set PRODUTO_VAL_VENDA=5 where PRODUTO_ID=9201");
        }
        String ccf = (String) Suporte_Teste.Valor("select VENDA_MELLETRO_CCF from VENDAS where VENDA_ID=?", venda);
        // The R05 row keeps the 5.00 actually charged, not the current 6.00.
        assertEquals(5.0, Numero("select MELLETRO_R05_VAL_UNI from MELLETRO_REGISTROS_R05 where MELLETRO_R05_CCF_CVC_CBP=?", ccf), 0.001);
    }

    /** A baixa do estoque falha (produto preso por outro terminal ate depois da venda): o trigger de PRODUTOS volta ativo. */
    @Test
    public void baixa_de_estoque_que_falha_reativa_o_trigger() throws Exception {
        Vender("7891000920204");
        // Snapshot of the live threads before the sale, handed to Esperar after the lock is
        // released.
        java.util.Set<Thread> antes = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        // Another connection takes the row lock on 9202 with a no-op update and holds it open;
        // try-with-resources closes it even if an assert fails.
        try (java.sql.Connection outro = Suporte_Teste.Travar("update PRODUTOS set PRODUTO_ESTOQUE=PRODUTO_ESTOQUE where PRODUTO_ID=9202")) {
            Thread f8 = Pagar(new int[][]{{0, 900}});
            // The lock is held for 3 s while F8 tries to lower the stock, then released by the
            // commit.
            Thread.sleep(3000);
            outro.commit();
            f8.join(10000);
        }
        Suporte_Teste.Esperar(antes);
        assertTrue(Suporte_Teste.Mensagem("update conflicts", 5000), String.valueOf(Suporte_Teste.MENSAGENS));
        // After the failed stock update, no trigger on PRODUTOS may remain flagged inactive.
        assertEquals(0, Numero("select count(*) from RDB$TRIGGERS where RDB$RELATION_NAME='PRODUTOS' and RDB$TRIGGER_INACTIVE=1"), 0.0);
    }

    @Test
    public void venda_a_prazo_acima_do_limite_de_credito_e_recusada() throws Exception {
        Vender("7891000920105", "7891000920105", "7891000920204");
        // Client 802's limit is 10.00, below the 19.00 charged in form index 3.
        Interface_Vendas.txt_cliente_id.setText("802");
        Thread f8 = Pagar(new int[][]{{3, 1900}});
        assertTrue(Suporte_Teste.Mensagem("limite de crédito", 5000));
        // The payment window stays open after the refusal, and disposing it lets the F8 thread
        // return.
        Interface_Pagamento pagamento = Suporte_Teste.Janela(Interface_Pagamento.class, 1000);
        assertNotNull(pagamento);
        pagamento.dispose();
        f8.join(5000);
        // All three items remain on screen, so the sale can still be paid another way.
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("CAN", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", melletro.Class_Salva_Cupon.VENDA_CUPON_ID));
        assertTrue(Class_MELLETRO.CancelaCupon());
    }

    @Test
    public void cupom_cancelado_deixa_a_proxima_venda_em_outra_linha() throws Exception {
        Vender("7891000920105");
        Integer cancelada = melletro.Class_Salva_Cupon.VENDA_CUPON_ID;
        // YES is set up for the confirmation raised by the menu item.
        Suporte_Teste.Responder(javax.swing.JOptionPane.YES_OPTION);
        // Clicks the last entry of the system menu on its own thread, because the click waits on
        // that confirmation.
        Thread menu = new Thread(() -> ((javax.swing.JMenuItem) Interface_Vendas.menu_sistema.getMenuComponent(Interface_Vendas.menu_sistema.getMenuComponentCount() - 1)).doClick());
        menu.start();
        menu.join(10000);
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        Vender("7891000920204");
        Integer nova = melletro.Class_Salva_Cupon.VENDA_CUPON_ID;
        // The next sale gets a new id and a new COO instead of reusing the cancelled one.
        assertNotEquals(cancelada, nova);
        assertEquals("CAN", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", cancelada));
        assertNotEquals(Suporte_Teste.Valor("select VENDA_MELLETRO_COO from VENDAS where VENDA_ID=?", cancelada),
                Suporte_Teste.Valor("select VENDA_MELLETRO_COO from VENDAS where VENDA_ID=?", nova));
        assertTrue(Class_MELLETRO.CancelaCupon());
    }

    @Test
    public void grande_total_diferente_do_arquivo_criptografado_bloqueia_a_venda() throws Exception {
        File arquivo = new File("MELLETRO.cri");
        // Writes "999" as the stored grand total for this printer's serial, so the check before a
        // sale finds a mismatch.
        assertTrue(melletro.Arquivo_Criptografado.WriteArqEncrypt(Class_MELLETRO.SN(), "999"));
        Interface_Vendas.txt_produto_busca.setText("7891000920105");
        // The lookup is blocked: a "não confere" message and no row added.
        Class_Busca_Direta_Produto.Buscar_Produto();
        assertTrue(Suporte_Teste.Mensagem("não confere", 3000));
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        // delete returns true only if the file existed; without it the next scan adds the item
        // normally.
        assertTrue(arquivo.delete());
        Vender("7891000920105");
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertTrue(Class_MELLETRO.CancelaCupon());
    }
}
