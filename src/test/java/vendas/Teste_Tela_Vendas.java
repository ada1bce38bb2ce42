/*
 * Exercises the sales screen with the fiscal printer turned off for this terminal. It covers
 * product entry by barcode, code, id, scale barcode, composite product and bistro voucher, plus
 * the dialogs for supervisor approval, lot and price choice, product and client search, and the
 * F-key actions. Iniciar builds the fixture rows once and opens one shared window; Limpar puts the
 * configuration flags back to defaults and resets sale state before each test. Actions that open a
 * modal dialog run on a helper thread while the test finds the dialog, fills it on the event
 * thread and joins the helper. The last test checks input masks and CPF/CNPJ digits without the
 * window.
 */
package vendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acesso_restrito.Interface_Acesso_Restrito;
import elmetra.Interface_Busca_Clientes;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;
import plugins.Class_Quantidade_Document;
import plugins.MD5;
import suporte.Suporte_Teste;
import validar_CPF_CNPJ.Class_Valida_Cnpj;
import validar_CPF_CNPJ.Class_Valida_Cpf;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Tela de vendas sem ECF (CONFIG_MELLETRO='N'): entrada de produtos, dialogos, teclas e mascaras.
 */
public class Teste_Tela_Vendas {

    static Interface_Vendas tela;

    @BeforeAll
    public static void Iniciar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        // Switches off CONFIG_MELLETRO for this terminal only; Carregar_Terminal then reloads the
        // terminal settings, since the flags in Class_Variaveis_PAF_ECF are read from memory.
        Suporte_Teste.Executar("update CONFIGURACOES set CONFIG_MELLETRO='N' where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        Suporte_Teste.Cadastrar_Produto(9001, "7891000100103", "COD9001", "CERVEJA LATA", 5.00);
        // Product 9002 has an empty barcode and PRODUTO_UND=1; the scale test reaches it through a
        // weighed-price barcode.
        Suporte_Teste.Cadastrar_Produto(9002, "", "COD9002", "QUEIJO KG", 9.00);
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_UND=1 where PRODUTO_ID=9002");
        Suporte_Teste.Cadastrar_Produto(9003, "7891000100301", "COD9003", "OVO UNIDADE", 0.80);
        // PRODUTO_VENDA_UND='S' makes the lookup of 9003 ask the "Produto Vendido em UNIDADE"
        // confirmation.
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_VENDA_UND='S' where PRODUTO_ID=9003");
        Suporte_Teste.Cadastrar_Produto(9004, "7891000100400", "COD9004", "REFRIGERANTE", 6.00);
        // A second sale price of 4.50 makes 9004 offer two prices, 6.00 and 4.50, in the value
        // chooser.
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_VAL_VENDA_2=4.5 where PRODUTO_ID=9004");
        Suporte_Teste.Cadastrar_Produto(9005, "7891000100509", "COD9005", "AGUA MINERAL", 6.00);
        // Sub-rows are deleted before re-inserting, so reruns do not double the composite: 2 ×
        // 9001 at 4.00 (8.00) and 1 × 9004 at 5.50.
        Suporte_Teste.Executar("delete from PRODUTOS_COMPOSTOS_SUB where PROD_COMPOSTO_ID=901");
        Suporte_Teste.Executar("update or insert into PRODUTOS_COMPOSTOS (PROD_COMPOSTO_ID) values (901) matching (PROD_COMPOSTO_ID)");
        Suporte_Teste.Executar("insert into PRODUTOS_COMPOSTOS_SUB (PROD_COMPOSTO_ID,PROD_COMP_ID,PROD_COMP_QNT,PROD_COMP_VALOR) values (901,9001,2,4.00)");
        Suporte_Teste.Executar("insert into PRODUTOS_COMPOSTOS_SUB (PROD_COMPOSTO_ID,PROD_COMP_ID,PROD_COMP_QNT,PROD_COMP_VALOR) values (901,9004,1,5.50)");
        Suporte_Teste.Executar("delete from PEDIDOS_BISTRO where PED_BIST_VOUCHER='MESA7'");
        // Bistro voucher MESA7 holds 3 × 9001 at 5.00, giving a 15.00 line.
        Suporte_Teste.Executar("insert into PEDIDOS_BISTRO (PED_BIST_VOUCHER,PED_BIST_PRODUTO_ID,PED_BIST_PROD_QNT,PED_BIST_PROD_ACRESCIMO) values ('MESA7',9001,3,0)");
        Suporte_Teste.Executar("delete from PRODUTOS_LOTES where PRODUTO_LOTE_PROD=9001");
        // A single lot L-77 for 9001, picked in the lot dialog when lot selection is on.
        Suporte_Teste.Executar("insert into PRODUTOS_LOTES (PRODUTO_LOTE_ID,PRODUTO_LOTE_PROD,PRODUTO_LOTE_QNT,PRODUTO_LOTE_NUMERO) values (0,9001,10,'L-77')");
        Suporte_Teste.Executar("update or insert into CLIENTES (CLIENTE_ID,CLIENTE_NOME,CLIENTE_DOCUMENTO,CLIENTE_TIPO,CLIENTE_LOGRADOURO,CLIENTE_NUMERO,CLIENTE_BAIRRO,CLIENTE_CIDADE,CLIENTE_RG_IE) "
                + "values (801,'MERCADO BOA VISTA','11222333000181','J','RUA A','10','CENTRO',3550308,'110042490114') matching (CLIENTE_ID)");
        Suporte_Teste.Executar("delete from CONTAS_RECEBER where CONTA_REC_CLIENTE_ID=801");
        // A 150.00 receivable with an old due date, so client 801 shows an overdue notice
        // containing 150.
        Suporte_Teste.Executar("insert into CONTAS_RECEBER (CONTA_REC_ID,CONTA_REC_VALOR,CONTA_REC_VENC,CONTA_REC_CLIENTE_ID) values (gen_id(GEN_VENDAS,0)+80100,150.00,'01.01.2020',801)");
        Suporte_Teste.Executar("delete from USUARIOS where USUARIO_NOME='SUPERVISOR TESTE'");
        // The supervisor password is stored as the MD5 text of "1234", the value typed in the
        // approval dialog.
        Suporte_Teste.Executar("insert into USUARIOS (USUARIO_NOME,USUARIO_SENHA,USUARIO_SUPERVISOR) values ('SUPERVISOR TESTE',?,'S')", new MD5().MD5Text("1234"));
        SwingUtilities.invokeAndWait(() -> {
            tela = new Interface_Vendas();
            tela.setVisible(true);
        });
    }

    @BeforeEach
    public void Limpar() throws Exception {
        Suporte_Teste.Preparar();
        // Tests change these static flags, so each test starts from the defaults: no quantity,
        // price or lot prompts, no bistro lookup, and a 5% discount cap.
        Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE = "N";
        Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA = "N";
        Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA = "N";
        Class_Variaveis_PAF_ECF.BUSCA_DIRETA_COMANDA_BISTRO = "N";
        Class_Variaveis_PAF_ECF.CON_ACES_VENDAS_MAX_DESCONTO = 5.0;
        SwingUtilities.invokeAndWait(Class_Reseta_Variaveis::Resetar_Variaveis);
    }

    /**
     * Returns the lookup's result, true when an item was accepted.
     */
    private static boolean Buscar(String texto) throws Exception {
        Interface_Vendas.txt_produto_busca.setText(texto);
        return Class_Busca_Direta_Produto.Buscar_Produto();
    }

    private static String Celula(int linha, int coluna) {
        // Commas become dots so asserts on amounts do not depend on the table's decimal separator.
        return String.valueOf(Interface_Vendas.Table_Venda.getValueAt(linha, coluna)).replace(",", ".");
    }

    /**
     * For actions that block on a modal dialog; the caller drives the dialog and then joins the
     * returned thread.
     */
    private static Thread Paralelo(Runnable acao) {
        Thread t = new Thread(acao);
        t.start();
        return t;
    }

    @Test
    public void entrada_direta_por_barras_codigo_e_id_com_foto_e_confirmacao_de_unidade() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG stored as the product photo, so a successful lookup must set the photo icon.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_FOTO=? where PRODUTO_ID=9001", png.toByteArray());
        assertTrue(Buscar("7891000100103"));
        assertNotNull(Interface_Vendas.txt_produto_foto.getIcon());
        assertTrue(Buscar("COD9001"));
        assertTrue(Buscar("9001"));
        // Barcode, code and id each add one 5.00 line: 3 rows, 15,00.
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("9001", Celula(2, 1));
        assertEquals("15,00", Interface_Vendas.txt_total_venda.getText());
        assertFalse(Buscar("CODIGO-INEXISTENTE"));
        // Answering NO to the per-unit confirmation leaves the row count at 3; the next lookup of
        // the same product adds the fourth row.
        Suporte_Teste.Responder(javax.swing.JOptionPane.NO_OPTION);
        assertTrue(Buscar("7891000100301"));
        assertTrue(Suporte_Teste.Mensagem("Produto Vendido em UNIDADE", 2000));
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertTrue(Buscar("7891000100301"));
        assertEquals(4, Interface_Vendas.Table_Venda.getRowCount());
    }

    @Test
    public void balanca_quantidade_pelo_preco_do_codigo_de_barras() throws Exception {
        // The scale barcode carries 4.50 for product 9002 at 9.00, so the quantity is 4.50 / 9.00
        // = 0.5 and the subtotal 4.50.
        assertTrue(Buscar("2009002004509"));
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("9002", Celula(0, 1));
        assertEquals(0.5, Double.parseDouble(Celula(0, 5)), 0.0001);
        assertEquals("4.50", Celula(0, 6));
    }

    @Test
    public void produto_composto_e_comanda_do_bistro() throws Exception {
        // Cap raised because the composite prices 9001 at 4.00 against 5.00, a 20% discount that
        // the 5% cap would not allow.
        Class_Variaveis_PAF_ECF.CON_ACES_VENDAS_MAX_DESCONTO = 100.0;
        assertTrue(Buscar("#comp901"));
        assertEquals(2, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("8.00", Celula(0, 6));
        assertEquals("5.50", Celula(1, 6));
        Class_Variaveis_PAF_ECF.BUSCA_DIRETA_COMANDA_BISTRO = "S";
        // With bistro lookup on, MESA7 is read as a voucher, adds its 15.00 line and is kept in
        // VOUCHER_BISTRO.
        assertTrue(Buscar("MESA7"));
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("MESA7", Interface_Vendas.VOUCHER_BISTRO);
        assertEquals("15.00", Celula(2, 6));
    }

    @Test
    public void desconto_acima_do_limite_pede_supervisor_e_lote_e_varios_precos() throws Exception {
        // With price editing on, the lookup stops at the price field and adds no row until
        // Adicinar_Produto_Tabela runs.
        Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA = "S";
        Interface_Vendas.txt_produto_busca.setText("9001");
        Class_Busca_Direta_Produto.Buscar_Produto();
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        // "490" is 4.90, a 0.10 discount on 5.00 (2%), within the 5% cap, so the row is added
        // directly.
        Interface_Vendas.txt_produto_valor_venda.setText("490");
        Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_valor_venda);
        assertEquals("0.10", Celula(0, 8));
        Interface_Vendas.txt_produto_busca.setText("9001");
        Class_Busca_Direta_Produto.Buscar_Produto();
        Interface_Vendas.txt_produto_valor_venda.setText("400");
        // 4.00 is a 20% discount, over the cap, so adding blocks on the supervisor dialog and runs
        // on a helper thread.
        Thread venda = Paralelo(() -> Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_valor_venda));
        Interface_Acesso_Restrito acesso = Suporte_Teste.Janela(Interface_Acesso_Restrito.class, 5000);
        assertNotNull(acesso);
        // A wrong password first shows "Senha inválida!", then "1234" approves and the 1.00
        // discount row is added.
        Digitar_Senha(acesso, "errada");
        assertTrue(Suporte_Teste.Mensagem("Senha inválida!", 3000));
        Digitar_Senha(acesso, "1234");
        venda.join(5000);
        assertEquals(2, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("1.00", Celula(1, 8));

        Class_Variaveis_PAF_ECF.ALTERA_VALOR_VENDA = "N";
        Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA = "S";
        Interface_Vendas.txt_produto_busca.setText("9001");
        // Lot selection makes the lookup open the lot dialog; the chosen lot's id lands in column
        // 10.
        venda = Paralelo(() -> Class_Busca_Direta_Produto.Buscar_Produto());
        Interface_Seleciona_Lotes lotes = Suporte_Teste.Janela(Interface_Seleciona_Lotes.class, 5000);
        assertNotNull(lotes);
        SwingUtilities.invokeLater(() -> {
            lotes.Table_Lotes.setRowSelectionInterval(0, 0);
            ((javax.swing.JButton) ((javax.swing.JPanel) lotes.getContentPane().getComponent(1)).getComponent(0)).doClick();
        });
        venda.join(5000);
        assertEquals(Suporte_Teste.Valor("select PRODUTO_LOTE_ID from PRODUTOS_LOTES where PRODUTO_LOTE_NUMERO='L-77'"), Interface_Vendas.Table_Venda.getValueAt(2, 10));

        Class_Variaveis_PAF_ECF.SELECIONA_LOTE_VENDA = "N";
        // Cap set to 40% so choosing 4.50 against 6.00 (25%) needs no supervisor.
        Class_Variaveis_PAF_ECF.CON_ACES_VENDAS_MAX_DESCONTO = 40.0;
        Interface_Vendas.txt_produto_busca.setText("7891000100400");
        venda = Paralelo(() -> Class_Busca_Direta_Produto.Buscar_Produto());
        Interface_Seleciona_Valores_Venda valores = Suporte_Teste.Janela(Interface_Seleciona_Valores_Venda.class, 5000);
        assertNotNull(valores);
        assertEquals(2, valores.List_Valores.getModel().getSize());
        SwingUtilities.invokeLater(() -> {
            valores.List_Valores.setSelectedIndex(1);
            ((javax.swing.JButton) ((javax.swing.JPanel) valores.getContentPane().getComponent(1)).getComponent(0)).doClick();
        });
        venda.join(5000);
        assertEquals("4.50", Celula(3, 6));
        // Total 4.90 + 4.00 + 5.00 + 4.50 = 18.40.
        assertEquals("18,40", Interface_Vendas.txt_total_venda.getText());
    }

    /**
     * Fills every password field on the event thread, then clicks the default button with
     * invokeLater because the click may open a message dialog; the sleep gives it time to run.
     */
    private static void Digitar_Senha(Interface_Acesso_Restrito acesso, String senha) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Component c : ((javax.swing.JPanel) acesso.getContentPane().getComponent(0)).getComponents()) {
                if (c instanceof JPasswordField) {
                    ((JPasswordField) c).setText(senha);
                }
            }
        });
        SwingUtilities.invokeLater(() -> acesso.getRootPane().getDefaultButton().doClick());
        Thread.sleep(500);
    }

    @Test
    public void busca_de_produto_F2() throws Exception {
        // F2 search blocks until a product is chosen, so it runs on a helper thread.
        Thread busca = Paralelo(() -> Interface_Vendas.btn_procura_produto.doClick());
        Interface_Busca_Produto janela = Suporte_Teste.Janela(Interface_Busca_Produto.class, 5000);
        assertNotNull(janela);
        SwingUtilities.invokeAndWait(() -> {
            janela.txt_busca.setText("cerveja");
            // "cerveja" matches only 9001, and selecting it adds one row to the sale.
            janela.Buscar();
        });
        assertEquals(1, janela.Table_Produtos.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            janela.Table_Produtos.setRowSelectionInterval(0, 0);
            janela.Selecionar();
        });
        busca.join(5000);
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("9001", Celula(0, 1));
    }

    @Test
    public void cliente_F1_com_dividas_vencidas() throws Exception {
        Thread busca = Paralelo(() -> Interface_Vendas.btn_procura_cliente.doClick());
        Interface_Busca_Clientes janela = Suporte_Teste.Janela(Interface_Busca_Clientes.class, 5000);
        assertNotNull(janela);
        // The search field and result table are found by their position in the dialog's content
        // pane, so a layout change breaks these casts.
        JTextField campo = (JTextField) ((javax.swing.JPanel) janela.getContentPane().getComponent(0)).getComponent(1);
        SwingUtilities.invokeAndWait(() -> {
            campo.setText("boa vista");
            campo.postActionEvent();
        });
        javax.swing.JTable tabela = (javax.swing.JTable) ((javax.swing.JScrollPane) janela.getContentPane().getComponent(1)).getViewport().getView();
        assertEquals(1, tabela.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            tabela.setRowSelectionInterval(0, 0);
            ((javax.swing.JButton) ((javax.swing.JPanel) janela.getContentPane().getComponent(2)).getComponent(0)).doClick();
        });
        busca.join(5000);
        assertEquals("801", Interface_Vendas.txt_cliente_id.getText());
        assertEquals("11222333000181", Interface_Vendas.txt_cliente_cpf.getText());
        assertEquals("110042490114", Interface_Vendas.txt_cliente_ie.getText());
        assertEquals("RUA A, 10 - CENTRO", Interface_Vendas.txt_cliente_endereco.getText());
        // Choosing client 801 fills id, document, IE and the address joined as "street, number -
        // district", and the notice includes the 150 overdue amount.
        assertTrue(Interface_Vendas.label_notificacao_cliente.getText().contains("150"));
    }

    @Test
    public void cancela_item_F3_gaveta_F4_e_quantidade_F5() throws Exception {
        Buscar("9001");
        Buscar("9005");
        Thread.sleep(300);
        // Cancelling item 1 (9001) zeroes its quantity and subtotal but keeps the row; the total
        // falls from 11,00 to 6,00.
        Suporte_Teste.Responder("1");
        SwingUtilities.invokeAndWait(() -> Interface_Vendas.btn_cancela_item.doClick());
        assertEquals(0.0, Double.parseDouble(Celula(0, 5)), 0.0);
        assertEquals("0.00", Celula(0, 6));
        assertEquals("6,00", Interface_Vendas.txt_total_venda.getText());
        // Item 9 does not exist and only raises "Item não encontrado!".
        Suporte_Teste.Responder("9");
        SwingUtilities.invokeAndWait(() -> Interface_Vendas.btn_cancela_item.doClick());
        assertTrue(Suporte_Teste.Mensagem("Item não encontrado!", 2000));
        // F5 puts focus on the quantity field with all its text selected, ready to be typed over.
        SwingUtilities.invokeAndWait(() -> Interface_Vendas.btn_quantidade_produto.doClick());
        Thread.sleep(300);
        assertTrue(Interface_Vendas.txt_produto_quantidade.isFocusOwner());
        assertEquals(Interface_Vendas.txt_produto_quantidade.getText(), Interface_Vendas.txt_produto_quantidade.getSelectedText());
    }

    @Test
    public void desconto_F7_e_acrescimo_F9_na_venda() throws Exception {
        Buscar("9001");
        Buscar("9005");
        // 5,00 + 6,00 − 1,00 = 10,00; a 0,50 surcharge then gives 10,50 and leaves the discount at
        // 1,00.
        Suporte_Teste.Responder("1,00");
        SwingUtilities.invokeAndWait(() -> Interface_Vendas.btn_desconto_total.doClick());
        assertEquals("1,00", Interface_Vendas.txt_total_descontos.getText());
        assertEquals("10,00", Interface_Vendas.txt_total_venda.getText());
        Suporte_Teste.Responder("0,50");
        SwingUtilities.invokeAndWait(() -> Interface_Vendas.btn_acrescimo_total.doClick());
        assertEquals("0,50", Interface_Vendas.txt_total_acrescimos.getText());
        assertEquals("1,00", Interface_Vendas.txt_total_descontos.getText());
        assertEquals("10,50", Interface_Vendas.txt_total_venda.getText());
        // A 20,00 discount is not less than the 10,50 total, so it is refused and the total stays.
        Suporte_Teste.Responder("20,00");
        SwingUtilities.invokeAndWait(() -> Interface_Vendas.btn_desconto_total.doClick());
        assertTrue(Suporte_Teste.Mensagem("O desconto deve ser menor que o total da venda!", 2000));
        assertEquals("10,50", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    public void teclas_de_funcao_acionam_os_botoes() throws Exception {
        Buscar("9001");
        Suporte_Teste.Responder("1,00");
        SwingUtilities.invokeAndWait(() -> {
            Interface_Vendas.txt_produto_busca.requestFocusInWindow();
            // A raw F7 key press on the search field goes through the focus manager, proving the
            // key binding reaches the discount action: 5,00 − 1,00 = 4,00.
            java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(Interface_Vendas.txt_produto_busca,
                    KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED));
        });
        assertTrue(Suporte_Teste.Mensagem("Desconto na venda", 2000));
        assertEquals("4,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    public void mascaras_e_digitos_de_CPF_e_CNPJ() throws Exception {
        JTextField campo = new JTextField();
        // The money mask reads digits as cents: "123456" becomes 1.234,56 and "0" becomes 0,00.
        campo.setDocument(new Class_Dinheiro_Document());
        campo.setText("123456");
        assertEquals("1.234,56", campo.getText());
        campo.setText("0");
        assertEquals("0,00", campo.getText());
        // The monetary mask keeps a leading minus: "-1250" becomes -12,50.
        campo.setDocument(new Class_Monetario_Document());
        campo.setText("-1250");
        assertEquals("-12,50", campo.getText());
        Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT = 3;
        // With three decimal places, the quantity mask drops the letter: "1a000" becomes 1,000.
        campo.setDocument(new Class_Quantidade_Document());
        campo.setText("1a000");
        assertEquals("1,000", campo.getText());
        // Changing the last check digit fails validation, and a CPF of eleven equal digits is
        // rejected.
        assertTrue(Class_Valida_Cpf.validacpf("52998224725"));
        assertFalse(Class_Valida_Cpf.validacpf("52998224724"));
        assertFalse(Class_Valida_Cpf.validacpf("11111111111"));
        assertTrue(Class_Valida_Cnpj.validaCnpj("11222333000181"));
        assertFalse(Class_Valida_Cnpj.validaCnpj("11222333000180"));
    }
}
