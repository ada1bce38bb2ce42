/*
 * UI tests that open the terminal settings window the way a user does, through Sistema on the
 * sales screen, then read and write its static fields. Each test starts with a registered
 * terminal, no 'OUTRO-TERMINAL' row and fixed web-service URLs with type 'H'. Every window is
 * disposed after each test. One test checks that stored settings load into the controls; the other
 * checks that saving refuses a name another terminal uses, saves new values and writes
 * BemaFI32.ini.
 */
package configuracoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;
import vendas.Interface_Vendas;

/**
 * Configuracoes do terminal, abertas pelo menu Sistema da tela de vendas.
 */
public class Teste_Configuracoes_Terminal {

    @BeforeEach
    public void Preparar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        // Removes the row the save test inserts, so rerunning it does not leave two terminals
        // named CAIXA 02.
        Suporte_Teste.Executar("delete from CONFIGURACOES where CONFIG_MAC='OUTRO-TERMINAL'");
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO='http://localhost:8089/producao', MELLETRO_WS_HOMOLOGACAO='http://localhost:8089/homologacao', MELLETRO_WS_TIPO='H'");
    }

    @AfterEach
    public void Fechar() {
        // Disposes every AWT window, dialogs included, so the next Janela lookup cannot find one
        // left from this test.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            w.dispose();
        }
    }

    /** Na tela de vendas, escolhe Sistema > Configuracoes do Terminal. */
    private static Interface_Configuracoes_Terminal Abrir_Pelo_Menu() throws Exception {
        // Reuses a sales window found within 100 ms; otherwise creates one on the event thread and
        // waits for it.
        if (Suporte_Teste.Janela(Interface_Vendas.class, 100) == null) {
            SwingUtilities.invokeAndWait(() -> new Interface_Vendas().setVisible(true));
        }
        JMenuItem item = null;
        // JMenu.getItem returns null for separators, hence the null check; if two items match, the
        // last one wins.
        for (int i = 0; i < Interface_Vendas.menu_sistema.getItemCount(); i++) {
            JMenuItem m = Interface_Vendas.menu_sistema.getItem(i);
            if (m != null && m.getText().equals("Configurações do Terminal")) {
                item = m;
            }
        }
        assertNotNull(item);
        // invokeLater keeps the test thread free if the click blocks the event thread; the window
        // is then awaited for up to 10000 ms.
        SwingUtilities.invokeLater(item::doClick);
        Interface_Configuracoes_Terminal janela = Suporte_Teste.Janela(Interface_Configuracoes_Terminal.class, 10000);
        assertNotNull(janela);
        return janela;
    }

    @Test
    public void abre_com_as_configuracoes_formas_de_pagamento_e_web_services() throws Exception {
        Suporte_Teste.Executar("update CONFIGURACOES set CONFIG_NAME_TERMINAL='CAIXA 01', CONFIG_CASAS_DECIMAIS_VALOR=3, CONFIG_QNT_PROD_VENDA='S',"
                + " CONFIG_EXIGE_CLIENTE_VENDA='S', CONFIG_FORMA_PAG_EXIGE_CLI=4, CONFIG_MELLETRO_PORT='COM3', CONFIG_MELLETRO_GAVETA='S',"
                + " CONFIG_TEF_ATIVO='S', CONFIG_TEF_IP_SERVIDOR='10.0.0.5' where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_TIPO='P'");
        Abrir_Pelo_Menu();
        assertEquals("CAIXA 01", Interface_Configuracoes_Terminal.txt_name_terminal.getText());
        assertEquals("3", Interface_Configuracoes_Terminal.txt_casas_decimais_valor.getSelectedItem());
        assertTrue(Interface_Configuracoes_Terminal.check_qnt_venda_sim.isSelected());
        // CONFIG_FORMA_PAG_EXIGE_CLI=4 must select the entry starting with "4. " in a combo of
        // four entries.
        assertEquals(4, Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getItemCount());
        assertTrue(String.valueOf(Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getSelectedItem()).startsWith("4. "));
        assertEquals("COM3", Interface_Configuracoes_Terminal.txt_melletro_port.getSelectedItem());
        assertTrue(Interface_Configuracoes_Terminal.check_gaveta_sim.isSelected());
        assertEquals("10.0.0.5", Interface_Configuracoes_Terminal.txt_tef_ip_servidor.getText());
        assertEquals("http://localhost:8089/producao", Interface_Configuracoes_Terminal.txt_melletro_ws_producao.getText());
        // MELLETRO_WS_TIPO 'P', set just above, must select index 1.
        assertEquals(1, Interface_Configuracoes_Terminal.txt_melletro_ws_ambiente.getSelectedIndex());
        assertTrue(Suporte_Teste.MENSAGENS.isEmpty(), Suporte_Teste.MENSAGENS.toString());
    }

    @Test
    public void salva_recusa_nome_em_uso_e_reescreve_o_BemaFI32_ini() throws Exception {
        // Brand Bematech is the case that makes saving write BemaFI32.ini.
        Suporte_Teste.Executar("update CONFIGURACOES set CONFIG_MELLETRO_MARCA='Bematech' where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Suporte_Teste.Executar("insert into CONFIGURACOES (CONFIG_MAC, CONFIG_NAME_TERMINAL) values ('OUTRO-TERMINAL', 'CAIXA 02')");
        Interface_Configuracoes_Terminal janela = Abrir_Pelo_Menu();

        SwingUtilities.invokeAndWait(() -> Interface_Configuracoes_Terminal.txt_name_terminal.setText("CAIXA 02"));
        SwingUtilities.invokeLater(Interface_Configuracoes_Terminal.btn_salvar::doClick);
        assertTrue(Suporte_Teste.Mensagem("já está sendo usado", 10000));
        // After the refusal, the name column still holds SYSTEM_ID, the value the terminal was
        // registered with.
        assertEquals(Class_Variaveis_PAF_ECF.SYSTEM_ID, Suporte_Teste.Valor("select CONFIG_NAME_TERMINAL from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));

        SwingUtilities.invokeAndWait(() -> {
            Interface_Configuracoes_Terminal.txt_name_terminal.setText("CAIXA 05");
            Interface_Configuracoes_Terminal.txt_melletro_port.setSelectedItem("COM7");
            // doClick instead of setSelected, so the check box's action listeners run as for a
            // user.
            Interface_Configuracoes_Terminal.check_informar_cliente_sim.doClick();
            Interface_Configuracoes_Terminal.radio_tef_sim.setSelected(true);
            Interface_Configuracoes_Terminal.txt_tef_ip_servidor.setText("10.0.0.9");
            Interface_Configuracoes_Terminal.txt_melletro_ws_homologacao.setText("http://localhost:9999/homologacao");
        });
        SwingUtilities.invokeLater(Interface_Configuracoes_Terminal.btn_salvar::doClick);
        assertTrue(Suporte_Teste.Mensagem("Configurações salvas com sucesso!", 10000), Suporte_Teste.MENSAGENS.toString());
        assertEquals("CAIXA 05", Suporte_Teste.Valor("select CONFIG_NAME_TERMINAL from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));
        assertEquals("COM7", Suporte_Teste.Valor("select CONFIG_MELLETRO_PORT from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));
        assertEquals("S", Suporte_Teste.Valor("select CONFIG_EXIGE_CLIENTE_VENDA from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));
        assertEquals("S", Suporte_Teste.Valor("select CONFIG_TEF_ATIVO from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));
        assertEquals("http://localhost:9999/homologacao", Suporte_Teste.Valor("select MELLETRO_WS_HOMOLOGACAO from MELLETRO_WEB_SERVICES"));
        // Read as ISO-8859-1, byte for byte.
        List<String> ini = Files.readAllLines(Paths.get("BemaFI32.ini"), StandardCharsets.ISO_8859_1);
        assertTrue(ini.contains("Porta=COM7"), ini.toString());
        assertTrue(ini.contains("Path=") && ini.contains("[Sistema]"), ini.toString());

        // Waits up to 100 × 50 ms = 5 s for the window to close after saving, without failing if
        // it stays open.
        for (int i = 0; i < 100 && janela.isShowing(); i++) {
            Thread.sleep(50);
        }
        // Clears the static field, so the value read after reopening must come from the database,
        // not from the last window.
        SwingUtilities.invokeAndWait(() -> Interface_Configuracoes_Terminal.txt_name_terminal.setText(""));
        Abrir_Pelo_Menu();
        assertEquals("CAIXA 05", Interface_Configuracoes_Terminal.txt_name_terminal.getText());
        assertEquals("10.0.0.9", Interface_Configuracoes_Terminal.txt_tef_ip_servidor.getText());
    }
}
