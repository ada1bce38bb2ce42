/*
 * Tests that drive the sales screen the way a cashier would, then check the database effects of a
 * return (F11) and of cancelling a saved sale (F12). Setup builds a fresh terminal, an Epson ECF,
 * two products, a lot and customers, and opens one sales window shared by every test. Each test
 * sells through Vender, opens the return or cancel window through Abrir and Tecla, and reads
 * stock, lots, receivables and trigger flags back through Suporte_Teste.Valor. Dialogs are
 * answered by the watcher thread of Suporte_Teste, and a second connection holding a row lock
 * stands in for another terminal, so a step can be made to fail.
 */
package vendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elmetra.Interface_Busca_Clientes;
import elmetra.Interface_Cancelar_Venda;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import melletro.Class_Salva_Cupon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Devolucao (F11) e cancelamento de venda gravada (F12) pela tela de vendas, depois de vendas
 * feitas pelo programa com o ECF Epson de stubs/.
 */
public class Teste_Devolucao_Cancelamento {

    /**
     * Both barcodes must match the Cadastrar_Produto calls below: BISCOITO is product 9301 at 4.00
     * and IOGURTE is 9302 at 3.00.
     */
    static final String BISCOITO = "7891000930107";
    static final String IOGURTE = "7891000930206";

    @BeforeAll
    public static void Iniciar() throws Exception {
        // Order matters: Preparar loads the configuration that supplies SYSTEM_ID,
        // Registrar_Terminal inserts the CONFIGURACOES row, and Impressora_Nova then updates that
        // same row.
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        Suporte_Teste.Impressora_Nova("Epson", "TM-T81");
        Suporte_Teste.Cadastrar_Produto(9301, BISCOITO, "COD9301", "BISCOITO", 4.00);
        Suporte_Teste.Cadastrar_Produto(9302, IOGURTE, "COD9302", "IOGURTE", 3.00);
        // Lote() reads a single row for product 9302, so old lots are removed and exactly one lot
        // of 10 units is inserted.
        Suporte_Teste.Executar("delete from PRODUTOS_LOTES where PRODUTO_LOTE_PROD=9302");
        Suporte_Teste.Executar("insert into PRODUTOS_LOTES (PRODUTO_LOTE_ID,PRODUTO_LOTE_PROD,PRODUTO_LOTE_QNT,PRODUTO_LOTE_NUMERO) values (0,9302,10,'L-93')");
        // O cliente 2 existe: a busca por um nome com digito nao pode virar busca por codigo.
        Suporte_Teste.Executar("update or insert into CLIENTES (CLIENTE_ID,CLIENTE_NOME,CLIENTE_CIDADE) values (2,'CLIENTE DOIS',3550308) matching (CLIENTE_ID)");
        // The name contains a digit, and Cancelar_Pela_Tela expects the search "2 irmaos" to
        // return this one customer.
        Suporte_Teste.Executar("update or insert into CLIENTES (CLIENTE_ID,CLIENTE_NOME,CLIENTE_CIDADE) values (811,'MERCADO 2 IRMAOS',3550308) matching (CLIENTE_ID)");
        // Clears receivables left by earlier runs for customer 811.
        Suporte_Teste.Executar("delete from CONTAS_RECEBER where CONTA_REC_CLIENTE_ID=811");
        // A single sales window serves every test; Vender and Tecla reach it through its static
        // fields.
        SwingUtilities.invokeAndWait(() -> new Interface_Vendas().setVisible(true));
    }

    @BeforeEach
    public void Limpar() throws Exception {
        // Preparar is repeated per test to empty the message log and the answer queue; the watcher
        // thread and exit guard start only on the first call.
        Suporte_Teste.Preparar();
        Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE = "N";
        Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA = "N";
        // The cancellation test turns lot selection on; without this reset, later sales would wait
        // for a lot window that never opens.
        Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA = "N";
        SwingUtilities.invokeAndWait(Class_Reseta_Variaveis::Resetar_Variaveis);
    }

    @Test
    public void devolucao_F11_repoe_o_estoque_e_baixa_a_linha_vendida() throws Exception {
        // Stock is read before the sale because earlier tests may have changed it.
        double estoque = Estoque(9301);
        // Four biscuit lines are added and "F3 1" cancels the first one, so 3 biscuits and 1
        // yogurt stay sold and biscuit stock drops by 3.
        Integer venda = Vender("", BISCOITO, "F3 1", BISCOITO, BISCOITO, BISCOITO, IOGURTE);
        String coo = (String) Suporte_Teste.Valor("select VENDA_MELLETRO_COO from VENDAS where VENDA_ID=?", venda);
        assertEquals(estoque - 3, Estoque(9301), 0.001);

        Interface_Devolucao janela = Abrir(Interface_Devolucao.class, () -> Tecla(KeyEvent.VK_F11));
        assertNotNull(janela);
        SwingUtilities.invokeAndWait(() -> {
            janela.txt_numero.setText(coo);
            janela.txt_numero.postActionEvent();
        });
        // One row per product is expected, so the biscuit row is found by the product id in column
        // 0.
        assertEquals(2, janela.Table_Produtos.getRowCount());
        int linha = janela.Table_Produtos.getValueAt(0, 0).equals(9301) ? 0 : 1;
        SwingUtilities.invokeAndWait(() -> {
            janela.Table_Produtos.setRowSelectionInterval(linha, linha);
            janela.txt_quantidade.setText("2");
            // Returning 2 of the 3 biscuits brings stock from estoque-3 to estoque-1 and leaves 1
            // unit in the authorized lines.
            janela.Devolver();
        });
        assertTrue(Suporte_Teste.Mensagem("Devolução registrada!", 3000), String.valueOf(Suporte_Teste.MENSAGENS));
        Fechar(Interface_Devolucao.class);

        assertEquals(estoque - 1, Estoque(9301), 0.001);
        // Product stock and terminal stock both started at 100, so they are expected to stay equal
        // after the return.
        assertEquals(estoque - 1, ((Number) Suporte_Teste.Valor("select PRODUTO_LOC_EST_QNT from PRODUTOS_LOCAL_ESTOQUE where PRODUTO_LOC_EST_PROD=9301 and PRODUTO_LOC_EST_LOCAL=?",
                Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE)).doubleValue(), 0.001);
        assertEquals(1.0, Quantidade_Vendida(venda, 9301), 0.001);
        assertEquals(1.0, Quantidade_Vendida(venda, 9302), 0.001);
        // a linha cancelada com F3 fica como foi gravada
        assertEquals(1.0, ((Number) Suporte_Teste.Valor("select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PROD_STATUS='CAN'", venda)).doubleValue(), 0.001);
        // The return record is found by the earlier sale id and its coupon number (COO).
        assertEquals(2.0, ((Number) Suporte_Teste.Valor("select VENDA_PROD_DEV_QNT from VENDAS_PRODUTOS_DEVOLVIDOS where VENDA_PROD_DEV_PRODUTO_ID=9301 and VENDA_PROD_DEV_VENDA_ANT=? and VENDA_PROD_DEV_NUMERO=?",
                venda, coo)).doubleValue(), 0.001);
    }

    /** A reposicao falha (linha do local, depois a do produto, presa por outro terminal): os triggers voltam ativos. */
    @Test
    public void devolucao_que_falha_reativa_os_triggers() throws Exception {
        // Two biscuits are sold, so the only row in the return table is product 9301.
        Integer venda = Vender("", BISCOITO, BISCOITO);
        String coo = (String) Suporte_Teste.Valor("select VENDA_MELLETRO_COO from VENDAS where VENDA_ID=?", venda);
        // The first pass locks the terminal stock row and the second locks the product row, so
        // each update of the stock write-back fails in turn.
        for (String preso : new String[]{"update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT=PRODUTO_LOC_EST_QNT where PRODUTO_LOC_EST_PROD=9301",
            "update PRODUTOS set PRODUTO_ESTOQUE=PRODUTO_ESTOQUE where PRODUTO_ID=9301"}) {
            Suporte_Teste.MENSAGENS.clear();
            Interface_Devolucao janela = Abrir(Interface_Devolucao.class, () -> Tecla(KeyEvent.VK_F11));
            assertNotNull(janela);
            SwingUtilities.invokeAndWait(() -> {
                janela.txt_numero.setText(coo);
                janela.txt_numero.postActionEvent();
                janela.Table_Produtos.setRowSelectionInterval(0, 0);
                janela.txt_quantidade.setText("1");
            });
            // Devolver is queued with invokeLater, not invokeAndWait, because it blocks on the
            // lock; the test thread holds the lock about 2 s and then commits it.
            try (Connection outro = Suporte_Teste.Travar(preso)) {
                SwingUtilities.invokeLater(janela::Devolver);
                Thread.sleep(2000);
                outro.commit();
            }
            assertTrue(Suporte_Teste.Mensagem("A devolução não foi concluída!", 5000), String.valueOf(Suporte_Teste.MENSAGENS));
            Fechar(Interface_Devolucao.class);
            // Whatever the failure, no trigger on the two stock tables may be left inactive.
            assertEquals(0, ((Number) Suporte_Teste.Valor("select count(*) from RDB$TRIGGERS where RDB$RELATION_NAME in ('PRODUTOS','PRODUTOS_LOCAL_ESTOQUE') and RDB$TRIGGER_INACTIVE=1")).intValue());
        }
        // a 2a falha repos so o local: estoques iguais de novo para os outros casos
        Suporte_Teste.Cadastrar_Produto(9301, BISCOITO, "COD9301", "BISCOITO", 4.00);
    }

    @Test
    public void cancelamento_F12_tira_as_contas_repoe_estoque_e_lote_e_marca_cancelada() throws Exception {
        // With lot selection on, Vender answers the lot window and the sale also lowers the lot
        // quantity.
        Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA = "S";
        double lote = Lote();
        double estoque = Estoque(9302);
        Integer venda = Vender("811", IOGURTE, IOGURTE);
        assertEquals(estoque - 2, Estoque(9302), 0.001);
        assertEquals(lote - 2, Lote(), 0.001);
        // A receivable with no boleto id and an accounting entry are linked to the sale; a
        // successful cancellation must delete both.
        Suporte_Teste.Executar("insert into CONTAS_RECEBER (CONTA_REC_ID,CONTA_REC_VENDA_ID,CONTA_REC_VALOR,CONTA_REC_VENC,CONTA_REC_CLIENTE_ID) "
                + "values ((select coalesce(max(CONTA_REC_ID),0)+1 from CONTAS_RECEBER),?,6.00,'01.01.2030',811)", venda);
        Suporte_Teste.Executar("insert into PLANO_CONTAS_LANCAMENTOS (PLANO_C_LANC_ID_VENDA) values (?)", venda);

        Cancelar_Pela_Tela(venda);
        assertTrue(Suporte_Teste.Mensagem("Venda " + venda + " cancelada!", 3000), String.valueOf(Suporte_Teste.MENSAGENS));
        assertEquals("CAN", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", venda));
        assertEquals(0, ((Number) Suporte_Teste.Valor("select count(*) from CONTAS_RECEBER where CONTA_REC_VENDA_ID=?", venda)).intValue());
        assertEquals(0, ((Number) Suporte_Teste.Valor("select count(*) from PLANO_CONTAS_LANCAMENTOS where PLANO_C_LANC_ID_VENDA=?", venda)).intValue());
        // Cancelling puts product stock, terminal stock and lot back to the values read before the
        // sale.
        assertEquals(estoque, Estoque(9302), 0.001);
        assertEquals(estoque, ((Number) Suporte_Teste.Valor("select PRODUTO_LOC_EST_QNT from PRODUTOS_LOCAL_ESTOQUE where PRODUTO_LOC_EST_PROD=9302 and PRODUTO_LOC_EST_LOCAL=?",
                Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE)).doubleValue(), 0.001);
        assertEquals(lote, Lote(), 0.001);
    }

    @Test
    public void venda_com_boleto_emitido_nao_e_cancelada() throws Exception {
        Integer venda = Vender("811", BISCOITO);
        // Stock is read after the sale, so an unchanged value shows that the refused cancellation
        // returned nothing to stock.
        double estoque = Estoque(9301);
        // A non-null boleto id on the receivable is the case that must block the cancellation.
        Suporte_Teste.Executar("insert into CONTAS_RECEBER (CONTA_REC_ID,CONTA_REC_VENDA_ID,CONTA_REC_BOLETO_ID,CONTA_REC_VALOR,CONTA_REC_VENC,CONTA_REC_CLIENTE_ID) "
                + "values ((select coalesce(max(CONTA_REC_ID),0)+1 from CONTAS_RECEBER),?,1,4.00,'01.01.2030',811)", venda);

        Cancelar_Pela_Tela(venda);
        assertTrue(Suporte_Teste.Mensagem("Não é possível remover esta venda pois foram gerados boletos decorrentes dela!", 3000), String.valueOf(Suporte_Teste.MENSAGENS));
        assertEquals("AUT", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", venda));
        assertEquals(1, ((Number) Suporte_Teste.Valor("select count(*) from CONTAS_RECEBER where CONTA_REC_VENDA_ID=?", venda)).intValue());
        assertEquals(estoque, Estoque(9301), 0.001);
    }

    @Test
    public void cancelamento_que_falha_na_situacao_mantem_as_contas_a_receber() throws Exception {
        Integer venda = Vender("811", BISCOITO);
        Suporte_Teste.Executar("insert into CONTAS_RECEBER (CONTA_REC_ID,CONTA_REC_VENDA_ID,CONTA_REC_VALOR,CONTA_REC_VENC,CONTA_REC_CLIENTE_ID) "
                + "values ((select coalesce(max(CONTA_REC_ID),0)+1 from CONTAS_RECEBER),?,4.00,'01.01.2030',811)", venda);
        // The lock on the sale row makes the status update fail, and the receivable must survive
        // that failure.
        try (Connection outro = Travar("update VENDAS set VENDA_VALOR=VENDA_VALOR where VENDA_ID=?", venda, venda)) {
            Cancelar_Pela_Tela(venda);
        }
        assertTrue(Suporte_Teste.Mensagem("A venda " + venda + " não foi cancelada!", 3000), String.valueOf(Suporte_Teste.MENSAGENS));
        assertEquals("AUT", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", venda));
        assertEquals(1, ((Number) Suporte_Teste.Valor("select count(*) from CONTAS_RECEBER where CONTA_REC_VENDA_ID=?", venda)).intValue());
    }

    @Test
    public void estoque_travado_no_cancelamento_nao_deixa_o_trigger_desativado() throws Exception {
        Integer venda = Vender("811", BISCOITO);
        // venda is used only to wait for the confirmation message; 9301 is the value bound to the
        // lock statement.
        try (Connection outro = Travar("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT=PRODUTO_LOC_EST_QNT where PRODUTO_LOC_EST_PROD=?", venda, 9301)) {
            Cancelar_Pela_Tela(venda);
        }
        // coalesce turns a null inactive flag into 0, so an active trigger reads 0 in both cases.
        assertEquals(0, ((Number) Suporte_Teste.Valor("select coalesce(RDB$TRIGGER_INACTIVE,0) from RDB$TRIGGERS where RDB$TRIGGER_NAME='PRODUTOS_LOCAL_ESTOQUE_AU'")).intValue());
    }

    /** Outro terminal altera a linha (sql com id) e so grava quando o cancelamento da venda ja espera por ela. */
    private static Connection Travar(String sql, Integer venda, Object id) throws Exception {
        // The lock is taken before the screen opens, so it is already held when the cancellation
        // reaches that row.
        Connection outro = Suporte_Teste.Travar(sql, id);
        new Thread(() -> {
            try {
                // The watcher records the confirmation question when it answers it; after up to 20
                // s this wait goes on even if the text never appeared.
                Suporte_Teste.Mensagem("Cancelar a venda " + venda + "?", 20000);
                // The pause lets the cancellation reach the locked row and block on it before the
                // commit releases it; errors here are ignored.
                Thread.sleep(1500);
                outro.commit();
            } catch (Exception ex) {
            }
        }).start();
        return outro;
    }

    /** F12, cliente pela busca ("2 irmaos"), a venda na lista e o cancelamento confirmado. */
    private static void Cancelar_Pela_Tela(Integer venda) throws Exception {
        // Abrir queues the key on the Swing thread and returns only a newly shown cancel window,
        // or null after 5 s.
        Interface_Cancelar_Venda janela = Abrir(Interface_Cancelar_Venda.class, () -> Tecla(KeyEvent.VK_F12));
        assertNotNull(janela);
        Interface_Busca_Clientes busca = Abrir(Interface_Busca_Clientes.class, () -> janela.btn_cliente.doClick());
        assertNotNull(busca);
        // The search field and result table are found by their position in the content pane, so
        // changing that dialog's layout breaks these casts.
        JTextField campo = (JTextField) ((JPanel) busca.getContentPane().getComponent(0)).getComponent(1);
        JTable clientes = (JTable) ((JScrollPane) busca.getContentPane().getComponent(1)).getViewport().getView();
        SwingUtilities.invokeAndWait(() -> {
            campo.setText("2 irmaos");
            campo.postActionEvent();
        });
        assertEquals(1, clientes.getRowCount(), String.valueOf(Suporte_Teste.MENSAGENS));
        SwingUtilities.invokeAndWait(() -> {
            clientes.setRowSelectionInterval(0, 0);
            ((JButton) ((JPanel) busca.getContentPane().getComponent(2)).getComponent(0)).doClick();
        });
        Thread.sleep(300);
        assertEquals("811 - MERCADO 2 IRMAOS", janela.label_cliente.getText());
        int linha = -1;
        // Scans every row and keeps the last one whose first column equals the sale id.
        for (int i = 0; i < janela.Table_Vendas.getRowCount(); i++) {
            if (venda.equals(janela.Table_Vendas.getValueAt(i, 0))) {
                linha = i;
            }
        }
        assertTrue(linha >= 0);
        assertEquals("AUT", janela.Table_Vendas.getValueAt(linha, 3));
        int escolhida = linha;
        SwingUtilities.invokeAndWait(() -> {
            janela.Table_Vendas.setRowSelectionInterval(escolhida, escolhida);
            // The answer queue is empty, so the watcher confirms the cancel question with
            // OK_OPTION.
            janela.btn_cancelar.doClick();
        });
        // Fechar also closes extra cancel windows opened by duplicate listeners.
        Fechar(Interface_Cancelar_Venda.class);
    }

    /**
     * Venda pelo programa: cliente (F1), itens pela busca direta (lote escolhido na janela), "F3 n"
     * cancela o item n, e fechamento no ECF.
     */
    private static Integer Vender(String cliente, String... barras) throws Exception {
        Interface_Vendas.txt_cliente_id.setText(cliente);
        // Threads running now are recorded so that Esperar joins only the ones the sale starts.
        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        for (String codigo : barras) {
            if (codigo.startsWith("F3 ")) {
                // Background writes for earlier items finish before the cancel-item dialog reads
                // the item list.
                Suporte_Teste.Esperar(antes);
                // The item number, such as "1" from "F3 1", is queued as the String answer to the
                // input dialog.
                Suporte_Teste.Responder(codigo.substring(3));
                SwingUtilities.invokeAndWait(Interface_Vendas.btn_cancela_item::doClick);
                continue;
            }
            Interface_Vendas.txt_produto_busca.setText(codigo);
            // The search runs off the test thread because it may open the modal lot window, which
            // this thread must find and answer.
            Thread item = new Thread(() -> Class_Busca_Direta_Produto.Buscar_Produto());
            item.start();
            if (Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA.equals("S")) {
                Interface_Seleciona_Lotes lotes = Suporte_Teste.Janela(Interface_Seleciona_Lotes.class, 5000);
                assertNotNull(lotes);
                SwingUtilities.invokeAndWait(() -> {
                    lotes.Table_Lotes.setRowSelectionInterval(0, 0);
                    ((JButton) ((JPanel) lotes.getContentPane().getComponent(1)).getComponent(0)).doClick();
                });
            }
            // Waits up to 10 s for the item to be added before the next code is entered.
            item.join(10000);
        }
        Suporte_Teste.Esperar(antes);
        // The sale id comes from Class_Salva_Cupon, set when the coupon is saved; null means
        // nothing was saved.
        Integer venda = Class_Salva_Cupon.VENDA_CUPON_ID;
        assertNotNull(venda, String.valueOf(Suporte_Teste.MENSAGENS));
        // Payment form 1, "DINHEIRO", with 20.00 covers the largest sale here: 3 biscuits at 4.00
        // plus 1 yogurt at 3.00 is 15.00.
        assertTrue(Suporte_Teste.Fechar_Cupom(1, "DINHEIRO", 20.0, "", ""), String.valueOf(Suporte_Teste.MENSAGENS));
        Suporte_Teste.Esperar(antes);
        // The sale must be authorized before any return or cancellation is tried on it.
        assertEquals("AUT", Suporte_Teste.Valor("select VENDA_SITUACAO from VENDAS where VENDA_ID=?", venda));
        return venda;
    }

    private static void Tecla(int tecla) {
        Interface_Vendas.txt_produto_busca.requestFocusInWindow();
        // The key is sent through the focus manager with the search field as source, so the sales
        // window handles F11 or F12 as a real key press.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(Interface_Vendas.txt_produto_busca,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, tecla, KeyEvent.CHAR_UNDEFINED));
    }

    /** Roda a acao na fila do Swing e espera uma janela nova da classe (nao uma que ja estava aberta). */
    private static <T extends Window> T Abrir(Class<T> classe, Runnable acao) throws InterruptedException {
        // Windows already open are excluded, so a leftover window of the same class is never
        // returned.
        Set<Window> antes = new HashSet<>(Arrays.asList(Window.getWindows()));
        SwingUtilities.invokeLater(acao);
        long fim = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < fim) {
            for (Window w : Window.getWindows()) {
                if (classe.isInstance(w) && w.isShowing() && !antes.contains(w)) {
                    return classe.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Fecha a janela. Cada Interface_Vendas criada na mesma JVM soma um ouvinte aos botoes estaticos,
     * entao a tecla pode abrir a janela mais de uma vez: as seguintes tambem sao fechadas.
     */
    private static void Fechar(Class<? extends Window> classe) throws Exception {
        Window w;
        // Each Janela call waits up to 1 s, so the loop ends one second after the last window of
        // the class is disposed.
        while ((w = Suporte_Teste.Janela(classe, 1000)) != null) {
            SwingUtilities.invokeAndWait(w::dispose);
        }
    }

    private static double Estoque(int produto) throws Exception {
        // Valor returns null for a missing product, which fails here when the value is read as a
        // number.
        return ((Number) Suporte_Teste.Valor("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID=?", produto)).doubleValue();
    }

    private static double Lote() throws Exception {
        return ((Number) Suporte_Teste.Valor("select PRODUTO_LOTE_QNT from PRODUTOS_LOTES where PRODUTO_LOTE_PROD=9302")).doubleValue();
    }

    private static double Quantidade_Vendida(Integer venda, int produto) throws Exception {
        // Only authorized lines are summed; with no such line the sum is null and the call fails.
        return ((Number) Suporte_Teste.Valor("select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PRODUTO_ID=? and VENDA_PROD_STATUS='AUT'", venda, produto)).doubleValue();
    }
}
