/*
 * Tests the NF-e screen end to end by driving its Swing components, reached through the NF-e item
 * of the sales screen's Sistema menu. A one-time setup seeds cities, products, an IBPT rate row, a
 * carrier and a stock write-off, sets the NF-e environment to H, starts a local ViaCEP stub and
 * opens the sales window. Before each test the NF-e screen is reopened with empty item and payment
 * tables and a preset recipient. Tests set the statically imported fields of Interface_NFe, click
 * buttons on the event thread and check table cells, total fields, messages collected by
 * Suporte_Teste and database values. The last test only round-trips a correction-letter event
 * through JAXB.
 */
package nfe;

import static nfe.Interface_NFe.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

import net.sf.jasperreports.view.JasperViewer;

import nfe.evento.correcao.ObjectFactory;
import nfe.evento.correcao.TEnvEvento;
import nfe.evento.correcao.TEvento;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;
import vendas.Interface_Vendas;
import viacep.Servidor_ViaCEP;

/**
 * Tela da NF-e aberta pelo menu Sistema da tela de vendas.
 */
public class Teste_NFe {

    /**
     * Sales window built once for the whole class; the NF-e screen is reached through the static
     * Interface_Vendas.menu_sistema.
     */
    static Interface_Vendas vendas;
    /**
     * Stub started on port 0 so the system picks a free port; the CEP test reads the real port
     * back from getAddress.
     */
    static HttpServer viacep;

    @BeforeAll
    public static void Iniciar() throws Exception {
        // Order matters: the terminal is registered and its CONFIGURACOES row updated by SYSTEM_ID
        // before Carregar_Terminal reloads the terminal values.
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        Suporte_Teste.Executar("update CONFIGURACOES set CONFIG_MELLETRO='N' where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        // Firebird "update or insert ... matching" upserts on the key, so rerunning the setup
        // never duplicates rows; Campinas 3509502 is used by the recipient and carrier, Rio de
        // Janeiro 3304557 by the CEP test.
        Suporte_Teste.Executar("update or insert into CIDADES (CIDADE_ID,CIDADE_NOME,CIDADE_UF) values (3509502,'Campinas','SP') matching (CIDADE_ID)");
        Suporte_Teste.Executar("update or insert into CIDADES (CIDADE_ID,CIDADE_NOME,CIDADE_UF) values (3304557,'Rio de Janeiro','RJ') matching (CIDADE_ID)");
        // Prices 10 and 100 match the values the tests type for CAN01 and CAD01.
        Suporte_Teste.Executar("update or insert into PRODUTOS (PRODUTO_ID,PRODUTO_CODIGO,PRODUTO_BARRAS,PRODUTO_DESCRICAO,PRODUTO_VAL_VENDA,PRODUTO_UND,PRODUTO_ALIQ_ICMS,PRODUTO_NCM,PRODUTO_CEST) "
                + "values (9501,'CAN01','7891000950104','CANETA AZUL',10,2,6,'96081000','') matching (PRODUTO_ID)");
        Suporte_Teste.Executar("update or insert into PRODUTOS (PRODUTO_ID,PRODUTO_CODIGO,PRODUTO_BARRAS,PRODUTO_DESCRICAO,PRODUTO_VAL_VENDA,PRODUTO_UND,PRODUTO_ALIQ_ICMS,PRODUTO_NCM,PRODUTO_CEST) "
                + "values (9502,'CAD01','7891000950203','CADERNO 96 FOLHAS',100,2,6,'48202000','') matching (PRODUTO_ID)");
        // Plain insert, so the old row is deleted first; rates 10 + 18 + 2 give 30%, so the pen
        // line of 20,00 shows 6.00 in column 50, while NCM 48202000 has no row and shows 0.00.
        Suporte_Teste.Executar("delete from TABELA_IBPT where IBPT_NCM='96081000'");
        Suporte_Teste.Executar("insert into TABELA_IBPT (IBPT_NCM,IBPT_ALIQ_FEDERAL,IBPT_ALIQ_ESTADUAL,IBPT_ALIQ_MUNICIPAL) values ('96081000',10,18,2)");
        // Document and IE are stored with punctuation; the carrier test expects the screen to show
        // digits only.
        Suporte_Teste.Executar("update or insert into TRANSPORTADORAS (TRANSPORTADORA_ID,TRANSPORTADORA_NOME,TRANSPORTADORA_TIPO,TRANSPORTADORA_DOCUMENTO,TRANSPORTADORA_RG_IE,TRANSPORTADORA_LOGRADOURO,TRANSPORTADORA_CIDADE) "
                + "values (9507,'TRANSPORTES RAPIDO LTDA','J','11.444.777/0001-61','123.456.789','RUA DAS CARGAS 10',3509502) matching (TRANSPORTADORA_ID)");
        // Both rows of write-off 9555 are inserted plainly, so they are removed first to keep
        // reruns at two rows.
        Suporte_Teste.Executar("delete from BAIXAS_PRODUTOS where BAIXA_ID=9555");
        Suporte_Teste.Executar("insert into BAIXAS_PRODUTOS (BAIXA_ID,BAIXA_PRODUTO_ID,BAIXA_PROD_QNT,BAIXA_PROD_VAL_UNI,BAIXA_PROD_DESCONTO,BAIXA_PROD_INF_ADD) values (9555,9501,4,10,2,'AVARIA')");
        Suporte_Teste.Executar("insert into BAIXAS_PRODUTOS (BAIXA_ID,BAIXA_PRODUTO_ID,BAIXA_PROD_QNT,BAIXA_PROD_VAL_UNI,BAIXA_PROD_DESCONTO,BAIXA_PROD_INF_ADD) values (9555,9502,1,100,0,'')");
        // Environment H makes the screen show 2 in txt_nfe_ambiente; the environment test switches
        // to P and back.
        Suporte_Teste.Executar("update CONFIGURA_NFE set AMBIENTE='H'");
        // basedir falls back to the working directory when the property is absent.
        viacep = Servidor_ViaCEP.Iniciar(0, Paths.get(System.getProperty("basedir", "."), "stubs/viacep/ceps.csv"));
        // invokeAndWait builds the window on the event thread and blocks setup until it exists.
        SwingUtilities.invokeAndWait(() -> {
            vendas = new Interface_Vendas();
            vendas.setVisible(true);
        });
    }

    @AfterAll
    public static void Fechar() {
        // stop(0) ends the stub without waiting for open exchanges.
        viacep.stop(0);
        // Disposes every window left open, including the NF-e screen and any report viewer.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            w.dispose();
        }
    }

    /** Abre a NF-e pelo menu Sistema da tela de vendas, com as tabelas vazias. */
    @BeforeEach
    public void Abrir() throws Exception {
        // The components are static and shared across tests, so each test resets them after
        // reopening the screen.
        Suporte_Teste.Preparar();
        Menu_NFe();
        SwingUtilities.invokeAndWait(() -> {
            ((DefaultTableModel) Table.getModel()).setRowCount(0);
            ((DefaultTableModel) Table_Pagamentos.getModel()).setRowCount(0);
            // Combos and the radio go back to their first choices so a selection from an earlier
            // test does not leak into the next.
            txt_produto_cst.setSelectedIndex(0);
            // The reopened screen starts with an empty recipient, as the reopen test shows, so a
            // recipient is filled here for tests that validate the note.
            txt_destinatario_cnpj.setText("11222333000181");
            txt_destinatario_razao.setText("MERCADO BOA VISTA");
            // A blank plate keeps the vehicle UF check from firing.
            txt_veiculo_placa.setText("");
            radio_sem_referencia.setSelected(true);
            txt_nfe_destino_operacao.setSelectedIndex(0);
        });
    }

    /**
     * Looks for the menu item titled NF-e; getItem yields null for entries that are not menu
     * items, hence the null check.
     */
    private static void Menu_NFe() throws Exception {
        for (int i = 0; i < Interface_Vendas.menu_sistema.getItemCount(); i++) {
            JMenuItem item = Interface_Vendas.menu_sistema.getItem(i);
            if (item != null && item.getText().equals("NF-e")) {
                SwingUtilities.invokeAndWait(item::doClick);
                break;
            }
        }
        // If no item matched, nothing was clicked and this fails once Janela returns null after
        // its 5000 limit.
        assertNotNull(Suporte_Teste.Janela(Interface_NFe.class, 5000));
    }

    private static void Clicar(JButton botao) throws Exception {
        // doClick runs on the event thread and invokeAndWait waits, so the button's listeners have
        // run when this returns.
        SwingUtilities.invokeAndWait(botao::doClick);
    }

    private static void Escolher(JComboBox<String> combo, String inicio) throws Exception {
        // Picks the first item whose text starts with the prefix; an empty prefix matches index 0,
        // and "1" picks the first item beginning with 1 even if others do too.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (combo.getItemAt(i).startsWith(inicio)) {
                    combo.setSelectedIndex(i);
                    return;
                }
            }
            // Thrown inside invokeAndWait, so it reaches the test wrapped in an
            // InvocationTargetException and fails it.
            throw new AssertionError("item " + inicio);
        });
    }

    private static String Celula(int linha, int coluna) {
        // String.valueOf turns a null cell into "null"; cells hold dot decimals while total fields
        // use commas.
        return String.valueOf(Table.getValueAt(linha, coluna));
    }

    /** Caneta: 2 x 10,00, CST 000, ICMS 18%, PIS 1,65%, COFINS 7,60%. */
    private static void Adicionar_Caneta() throws Exception {
        // The tax choices must be set before Adicionar_Produto, since adding reads them; 2 x 10,00
        // = 20,00 gives ICMS 3,60, PIS 0,33 and COFINS 1,52, checked in columns 21, 39 and 42.
        Escolher(txt_produto_cst, "000");
        Escolher(txt_produto_cfop, "5102");
        Escolher(txt_produto_mod_icms, "3");
        Escolher(txt_produto_mod_pis, "01");
        Escolher(txt_produto_mod_cofins, "01");
        txt_produto_aliq_icms.setText("18,00");
        txt_produto_aliq_pis.setText("1,65");
        txt_produto_aliq_cofins.setText("7,60");
        Adicionar_Produto("9501", "CAN01", "CANETA AZUL", "2,000", "10,00", "96081000");
    }

    /** Item na unidade UN com os impostos ja escolhidos nos campos. */
    private static void Adicionar_Produto(String id, String codigo, String descricao, String quantidade, String valor, String ncm) throws Exception {
        // Quantities and values are typed with comma decimals, as the screen expects.
        txt_produto_id.setText(id);
        txt_produto_codigo.setText(codigo);
        txt_produto_descricao.setText(descricao);
        txt_produto_quantidade.setText(quantidade);
        txt_produto_valor_venda.setText(valor);
        txt_produto_unidade.setText("UN");
        txt_produto_ncm.setText(ncm);
        // Adding consumes the fields: txt_produto_id is empty afterwards.
        Clicar(btn_add_produto);
    }

    @Test
    public void dois_itens_com_impostos_e_totais() throws Exception {
        // Pen line: 20,00 at 18% ICMS.
        Adicionar_Caneta();
        // CST 020 enables the base-reduction field; the notebook gets 20% reduction and 12% ICMS.
        Escolher(txt_produto_cst, "020");
        assertTrue(txt_produto_reducao_icms.isEnabled());
        txt_produto_reducao_icms.setText("20,000");
        txt_produto_aliq_icms.setText("12,00");
        // Notebook: 100,00 reduced by 20% gives a base of 80,00 (column 18) and ICMS 9,60.
        Adicionar_Produto("9502", "CAD01", "CADERNO 96 FOLHAS", "1,000", "100,00", "48202000");

        assertEquals(2, Table.getRowCount());
        assertEquals("000", Celula(0, 4));
        assertEquals("5102", Celula(0, 5));
        assertEquals("20.00", Celula(0, 10));
        assertEquals("3.60", Celula(0, 21));
        assertEquals("0.33", Celula(0, 39));
        assertEquals("1.52", Celula(0, 42));
        assertEquals("6.00", Celula(0, 50));
        assertEquals("80.00", Celula(1, 18));
        assertEquals("9.60", Celula(1, 21));
        assertEquals("0.00", Celula(1, 50));
        // Totals: products 20 + 100 = 120,00, ICMS base 20 + 80 = 100,00, ICMS 3,60 + 9,60 =
        // 13,20.
        assertEquals("120,00", txt_nfe_total_produtos.getText());
        assertEquals("100,00", txt_nfe_total_bc_icms.getText());
        assertEquals("13,20", txt_nfe_total_icms.getText());
        assertEquals("120,00", txt_nfe_total_nota.getText());
        assertEquals("", txt_produto_id.getText());

        // tributos (IBPT) cortados em 2 casas do valor decimal: 45,00 x (10% + 18% + 2%) = 4,50 + 8,10 + 0,90
        Escolher(txt_produto_cst, "000");
        // Back to CST 000 at 18% so the next pen lines use the normal ICMS.
        txt_produto_aliq_icms.setText("18,00");
        Adicionar_Produto("9501", "CAN01", "CANETA AZUL", "10,000", "4,50", "96081000");
        assertEquals("13.50", Celula(2, 50));
        // 3,000 x 22,90 = 68,70 (68.69999999999999 em double): 6,87 + 12,36 + 1,37
        Adicionar_Produto("9501", "CAN01", "CANETA AZUL", "3,000", "22,90", "96081000");
        // Truncating 68.69999999999999 x 10% directly would give 6,86, so 20.60 holds only when
        // the cut works on the exact 68,70.
        assertEquals("20.60", Celula(3, 50));
        // None of the adds may have raised a message.
        assertTrue(Suporte_Teste.MENSAGENS.isEmpty(), Suporte_Teste.MENSAGENS.toString());
    }

    /** A NF-e aberta de novo depois de fechada e uma nota vazia: sem os itens, pagamentos e destinatario da anterior. */
    @Test
    public void nfe_reaberta_depois_de_fechada_comeca_vazia() throws Exception {
        Adicionar_Caneta();
        txt_pagamento_valor.setText("20,00");
        Clicar(btn_add_pagamento);
        Interface_NFe janela = Suporte_Teste.Janela(Interface_NFe.class, 1000);
        // Sends WINDOW_CLOSING instead of calling dispose so the screen's own close handling runs.
        SwingUtilities.invokeAndWait(() -> janela.dispatchEvent(new java.awt.event.WindowEvent(janela, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        // Reopened without Abrir's presets, so the emptiness checked below is the screen's own
        // starting state.
        Menu_NFe();
        assertEquals(0, Table.getRowCount());
        assertEquals(0, Table_Pagamentos.getRowCount());
        assertEquals("", txt_destinatario_cnpj.getText());
        assertEquals("0,00", txt_nfe_total_nota.getText());
        assertEquals("PDV EXEMPLO COMERCIO LTDA", txt_emissor_razao.getText());
        assertTrue(txt_produto_val_cred_sn.isEnabled());
        // The credit rate 1,25 is the same value the environment test sees after reopening.
        assertEquals("1,25", txt_produto_val_cred_sn.getText());
    }

    @Test
    public void atualiza_o_item_selecionado() throws Exception {
        Adicionar_Caneta();
        // Selecting a row loads it back into the fields, with comma decimals.
        SwingUtilities.invokeAndWait(() -> Table.setRowSelectionInterval(0, 0));
        assertEquals("CANETA AZUL", txt_produto_descricao.getText());
        assertEquals("18,00", txt_produto_aliq_icms.getText());
        txt_produto_quantidade.setText("3,000");
        // Update replaces the selected row instead of appending: 3 x 10,00 = 30,00 and ICMS 18% =
        // 5,40, with totals recalculated and the selection cleared.
        Clicar(btn_atualiza_produto);
        assertEquals(1, Table.getRowCount());
        assertEquals("3.000", Celula(0, 3));
        assertEquals("000", Celula(0, 4));
        assertEquals("30.00", Celula(0, 10));
        assertEquals("5.40", Celula(0, 21));
        assertEquals("30,00", txt_nfe_total_produtos.getText());
        assertEquals("5,40", txt_nfe_total_icms.getText());
        assertEquals(-1, Table.getSelectedRow());
    }

    @Test
    public void cst_habilita_os_campos() throws Exception {
        // A rate is typed first to show that CST 030 zeroes it.
        txt_produto_aliq_icms.setText("18,00");
        // CST 030 disables the own ICMS rate and modality and enables MVA and the ST rate.
        Escolher(txt_produto_cst, "030");
        assertFalse(txt_produto_aliq_icms.isEnabled());
        assertEquals("0,00", txt_produto_aliq_icms.getText());
        assertFalse(txt_produto_mod_icms.isEnabled());
        assertTrue(txt_produto_mva.isEnabled());
        assertTrue(txt_produto_aliq_icms_st.isEnabled());
        // CST 101 enables the Simples credit, disables the ST fields and resets the ST modality to
        // its first entry.
        Escolher(txt_produto_cst, "101");
        assertTrue(txt_produto_val_cred_sn.isEnabled());
        assertFalse(txt_produto_mva.isEnabled());
        assertFalse(txt_produto_aliq_icms_st.isEnabled());
        assertEquals(0, txt_produto_mod_icms_st.getSelectedIndex());
    }

    /** Uma NF-e completa, sem pagamentos. */
    private static void Preencher_NFe() throws Exception {
        Adicionar_Caneta();
        // A 44-digit access key; 123 is typed both here and as the number.
        txt_nfe_chave_acesso.setText("35240112345678000195550010000001231000001236");
        txt_nfe_numero.setText("123");
        txt_nfe_data_emissao.setDate(new Date());
        txt_nfe_data_entrada_saida.setDate(new Date());
        Escolher(txt_nfe_natureza_operacao, "Venda");
        // Prefix 1 picks the first destination entry starting with 1; the test later picks 3 for
        // export.
        Escolher(txt_nfe_destino_operacao, "1");
        radio_sem_referencia.setSelected(true);
        txt_destinatario_logradouro.setText("RUA A");
        txt_destinatario_numero.setText("10");
        txt_destinatario_bairro.setText("CENTRO");
        Escolher(txt_destinatario_uf, "SP");
        Escolher(txt_destinatario_cidade, "Campinas");
        txt_destinatario_cep.setText("13015-000");
        // IBGE 3509502 matches the Campinas city row seeded in setup.
        txt_destinatario_ibge.setText("3509502");
    }

    @Test
    public void validacao_recusa_o_que_falta_e_aceita_a_nfe_completa() throws Exception {
        Preencher_NFe();
        Clicar(btn_emitir);
        // The first check to fail is the missing payment.
        assertTrue(Suporte_Teste.Mensagem("Informe o(s) tipo(s) de pagamento(s)!", 3000));
        // 20,00 equals the note total of the single pen line.
        txt_pagamento_valor.setText("20,00");
        Clicar(btn_add_pagamento);
        txt_veiculo_placa.setText("ABC1D23");
        Clicar(btn_emitir);
        // A plate without a vehicle UF is refused next.
        assertTrue(Suporte_Teste.Mensagem("Informe a UF do Veículo de Transporte!", 3000));
        Escolher(txt_veiculo_uf, "SP");
        Clicar(btn_emitir);
        assertTrue(Suporte_Teste.Mensagem("NF-e nº 123 validada!", 3000));
        // A validated note stores its number as the NF-e sequence.
        assertEquals(123, ((Number) Suporte_Teste.Valor("select NUMERO_SEQ_NFE from SEQUENCIA_NFE")).intValue());
    }

    @Test
    public void serie_do_produtor_rural_e_uf_de_exportacao_sao_exigidas() throws Exception {
        Preencher_NFe();
        txt_pagamento_valor.setText("20,00");
        Clicar(btn_add_pagamento);
        radio_nota_produtor.setSelected(true);
        Escolher(txt_nfe_ref_rural_uf, "SP");
        txt_nfe_ref_rural_cod_uf.setText("35");
        txt_nfe_ref_rural_ano.setText("2401");
        txt_nfe_ref_rural_cpf.setText("12345678909");
        Escolher(txt_nfe_ref_rural_modalidade, "04");
        txt_nfe_ref_rural_num_doc.setText("55");
        // An empty series is the only missing field of the producer note reference.
        txt_nfe_ref_rural_serie.setText("");
        Clicar(btn_emitir);
        assertTrue(Suporte_Teste.Mensagem("Informe a Série da Nota de Produtor Rural Referenciada!", 3000));
        txt_nfe_ref_rural_serie.setText("1");
        Escolher(txt_nfe_destino_operacao, "3");
        txt_exportacao_embarque.setText("PORTO DE SANTOS");
        txt_exportacao_despacho.setText("SANTOS");
        // The empty prefix selects the first UF entry, treated here as no UF.
        Escolher(txt_exportacao_uf, "");
        // Cleared so the checks below only see messages from the next click, including the absence
        // of validada.
        Suporte_Teste.MENSAGENS.clear();
        Clicar(btn_emitir);
        assertTrue(Suporte_Teste.Mensagem("necessário informar a UF, Local de Embarque e Local de Despacho", 3000));
        assertFalse(Suporte_Teste.Mensagem("validada", 500));
        Escolher(txt_exportacao_uf, "SP");
        Clicar(btn_emitir);
        assertTrue(Suporte_Teste.Mensagem("NF-e nº 123 validada!", 3000));
    }

    @Test
    public void transportadora_escolhida_preenche_o_transporte() throws Exception {
        // Picking the carrier by name fills the transport fields from its TRANSPORTADORAS row.
        Escolher(txt_transportadora_busca, "TRANSPORTES RAPIDO LTDA");
        assertEquals("TRANSPORTES RAPIDO LTDA", txt_transportadora_razao.getText());
        assertEquals("11444777000161", txt_transportadora_cnpj.getText());
        assertEquals("123456789", txt_transportadora_ie.getText());
        assertEquals("RUA DAS CARGAS 10", txt_transportadora_logradouro.getText());
        assertEquals("SP - São Paulo", txt_transportadora_uf.getSelectedItem());
        // City 3509502 appears as name plus IBGE code, and its UF as code plus state name.
        assertEquals("Campinas (3509502)", txt_transportadora_cidade.getSelectedItem());
    }

    @Test
    public void baixa_de_estoque_preenche_destinatario_e_itens() throws Exception {
        // CST, CFOP and PIS/COFINS choices are set before importing, since imported items take
        // them.
        Escolher(txt_produto_cst, "041");
        Escolher(txt_produto_cfop, "5927");
        Escolher(txt_produto_mod_pis, "");
        Escolher(txt_produto_mod_cofins, "");
        txt_produto_aliq_pis.setText("0");
        txt_produto_aliq_cofins.setText("0");
        txt_baixa_id.setText("9555");
        // Imports write-off 9555: sets BAIXA_ID, the Baixa de Estoque nature, a recipient and one
        // row per write-off line.
        Clicar(btn_importar_baixa);
        assertEquals(Integer.valueOf(9555), BAIXA_ID);
        assertEquals("Baixa de Estoque", txt_nfe_natureza_operacao.getSelectedItem());
        assertEquals("12345678000195", txt_destinatario_cnpj.getText());
        assertEquals("PDV EXEMPLO COMERCIO LTDA", txt_destinatario_razao.getText());
        assertEquals("SP - São Paulo", txt_destinatario_uf.getSelectedItem());
        assertEquals("São Paulo (3550308)", txt_destinatario_cidade.getSelectedItem());
        assertEquals(2, Table.getRowCount(), Suporte_Teste.MENSAGENS.toString());
        assertEquals("9501", Celula(0, 0));
        assertEquals("4.000", Celula(0, 3));
        assertEquals("10.50", Celula(0, 9));
        assertEquals("2.00", Celula(0, 14));
        // The write-off's extra info AVARIA lands in column 48.
        assertEquals("AVARIA", Celula(0, 48));
        assertEquals("5927", Celula(1, 5));
        assertEquals("08", Celula(1, 37));
        // Total of the imported lines: 4 x 10,00 + 1 x 100,00 = 140,00.
        assertEquals("140,00", txt_nfe_total_nota.getText());
    }

    @Test
    public void ambiente_e_aliquota_de_credito_do_simples() throws Exception {
        // Environment H shows 2.
        assertEquals("2", txt_nfe_ambiente.getText());
        Escolher(txt_produto_cst, "000");
        // Switching CST from 000 to 101 leaves the credit at 0,00 in this session.
        Escolher(txt_produto_cst, "101");
        assertEquals("0,00", txt_produto_val_cred_sn.getText());
        Suporte_Teste.Executar("update CONFIGURA_NFE set AMBIENTE='P'");
        try {
            // Reopening picks up environment P: the screen shows 1 and the credit 1,25.
            Abrir();
            assertEquals("1", txt_nfe_ambiente.getText());
            assertEquals("1,25", txt_produto_val_cred_sn.getText());
        } finally {
            // Restores H even on failure, since later tests expect environment 2.
            Suporte_Teste.Executar("update CONFIGURA_NFE set AMBIENTE='H'");
        }
    }

    @Test
    public void danfe_na_tela_e_em_pdf() throws Exception {
        String chave = "35240112345678000195550010000003211000003219";
        // The DANFE buttons are exercised against a minimal procNFe XML written into the xmls nfe
        // folder, named after the key.
        File pasta = new File(Class_Variaveis_PAF_ECF.CAMINHO_SERVIDOR + "xmls nfe");
        pasta.mkdirs();
        Files.write(new File(pasta, chave + "-procNFe.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe" + chave + "\" versao=\"4.00\">"
                + "<ide><nNF>321</nNF></ide><emit><xNome>PDV EXEMPLO COMERCIO LTDA</xNome></emit>"
                + "<det nItem=\"1\"><prod><cProd>CAN01</cProd><xProd>CANETA AZUL</xProd><NCM>96081000</NCM><CFOP>5102</CFOP><uCom>UN</uCom>"
                + "<qCom>2.0000</qCom><vUnCom>10.00</vUnCom><vProd>20.00</vProd></prod></det>"
                + "<det nItem=\"2\"><prod><cProd>CAD01</cProd><xProd>CADERNO 96 FOLHAS</xProd><NCM>48202000</NCM><CFOP>5102</CFOP><uCom>UN</uCom>"
                + "<qCom>1.0000</qCom><vUnCom>100.00</vUnCom><vProd>100.00</vProd></prod></det>"
                + "</infNFe></NFe><protNFe versao=\"4.00\"><infProt><chNFe>" + chave + "</chNFe></infProt></protNFe></nfeProc>")
                .getBytes(StandardCharsets.UTF_8));
        File pdf = new File(pasta, "321.pdf");
        // Removes a PDF from an earlier run so the size check reflects this one.
        pdf.delete();
        txt_nfe_chave_acesso.setText(chave);
        txt_nfe_numero.setText("321");
        Clicar(btn_danfe);
        // btn_danfe must open a report viewer within 10000; any collected messages explain a
        // failure.
        JasperViewer viewer = Suporte_Teste.Janela(JasperViewer.class, 10000);
        assertNotNull(viewer, Suporte_Teste.MENSAGENS.toString());
        viewer.dispose();
        // The PDF is written to the same folder, named after the number 321.
        Clicar(btn_danfe_pdf);
        assertTrue(pdf.length() > 500, Suporte_Teste.MENSAGENS.toString());
        // ISO-8859-1 maps each byte to one char, so the %PDF header can be checked on binary data.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void cep_preenche_cidade_uf_e_ibge() throws Exception {
        // Points the lookup at the local stub on its actual port.
        Class_Variaveis_PAF_ECF.VIACEP_URL = "http://localhost:" + viacep.getAddress().getPort() + "/ws/";
        txt_destinatario_cep.setText("20010-000");
        Clicar(btn_busca_cep);
        // A known CEP fills IBGE, UF and city with Rio de Janeiro 3304557.
        assertEquals("3304557", txt_destinatario_ibge.getText());
        assertEquals("RJ - Rio de Janeiro", txt_destinatario_uf.getSelectedItem());
        assertEquals("Rio de Janeiro (3304557)", txt_destinatario_cidade.getSelectedItem());
        txt_destinatario_cep.setText("99999-999");
        Clicar(btn_busca_cep);
        // An unknown CEP leaves the IBGE field empty.
        assertEquals("", txt_destinatario_ibge.getText());
    }

    @Test
    public void carta_de_correcao_gera_o_envEvento() throws Exception {
        ObjectFactory fabrica = new ObjectFactory();
        TEvento.InfEvento info = fabrica.createTEventoInfEvento();
        info.cOrgao = "35";
        info.tpAmb = "2";
        info.CNPJ = "12345678000195";
        info.chNFe = "35240112345678000195550010000001231000001236";
        info.dhEvento = "2024-01-10T10:00:00-03:00";
        info.tpEvento = "110110";
        info.nSeqEvento = "1";
        info.verEvento = "1.00";
        // Id is ID + event type + access key + the sequence as two digits, here 01.
        info.id = "ID110110" + info.chNFe + "01";
        info.detEvento = fabrica.createTEventoInfEventoDetEvento();
        info.detEvento.versao = "1.00";
        info.detEvento.descEvento = "Carta de Correção";
        info.detEvento.xCorrecao = "Onde se lê Rua A, leia-se Rua B";
        info.detEvento.xCondUso = "A Carta de Correção é disciplinada pelo § 1º-A do art. 7º do Convênio S/N";
        TEvento evento = fabrica.createTEvento();
        evento.versao = "1.00";
        evento.infEvento = info;
        TEnvEvento envio = fabrica.createTEnvEvento();
        envio.versao = "1.00";
        envio.idLote = "1";
        envio.evento.add(evento);

        // A context built from ObjectFactory knows every class it creates, including the envEvento
        // root.
        JAXBContext contexto = JAXBContext.newInstance(ObjectFactory.class);
        StringWriter xml = new StringWriter();
        Marshaller marshaller = contexto.createMarshaller();
        // createEnvEvento wraps the object in its root element, which marshal needs for a type
        // without its own root.
        marshaller.marshal(fabrica.createEnvEvento(envio), xml);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // Namespace-aware parsing is required for getLocalName, getNamespaceURI and
        // getElementsByTagNameNS to work.
        Document doc = dbf.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(xml.toString())));
        String nfe = "http://www.portalfiscal.inf.br/nfe";
        assertEquals("envEvento", doc.getDocumentElement().getLocalName());
        assertEquals(nfe, doc.getDocumentElement().getNamespaceURI());
        assertEquals(info.id, ((org.w3c.dom.Element) doc.getElementsByTagNameNS(nfe, "infEvento").item(0)).getAttribute("Id"));
        assertEquals("110110", doc.getElementsByTagNameNS(nfe, "tpEvento").item(0).getTextContent());
        assertEquals(info.detEvento.xCorrecao, doc.getElementsByTagNameNS(nfe, "xCorrecao").item(0).getTextContent());

        // unmarshal with a declared type returns a JAXBElement whatever the root is named, so the
        // correction text can be read back from the parsed object.
        JAXBElement<TEnvEvento> lido = contexto.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), TEnvEvento.class);
        assertEquals(info.detEvento.xCorrecao, lido.getValue().evento.get(0).infEvento.detEvento.xCorrecao);
    }
}
