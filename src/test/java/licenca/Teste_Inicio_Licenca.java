/*
 * Checks program startup and the license routines while the license server refuses every
 * connection. Each test starts from Suporte_Teste.Preparar and Registrar_Terminal, so this
 * terminal's CONFIGURACOES row exists unless the test deletes it. Fechar then disposes every AWT
 * window, so a screen from one test cannot satisfy a later window lookup. Results are read from
 * the static fields of Class_Variaveis_PAF_ECF, from rows fetched with Suporte_Teste.Valor, from
 * the texts gathered in Suporte_Teste.MENSAGENS and from the exit status left in
 * Suporte_Teste.SAIDA.
 */
package licenca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;
import vendas.Interface_Vendas;

/**
 * Inicio do programa e licenca, com o servidor de licencas recusando a conexao.
 */
public class Teste_Inicio_Licenca {

    @BeforeEach
    public void Preparar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
    }

    @AfterEach
    public void Fechar() {
        // Window.getWindows returns every window this JVM created, hidden ones included, so
        // nothing opened by the previous test can be found by Suporte_Teste.Janela.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    public void terminal_registrado_abre_a_tela_de_vendas() throws Exception {
        // The three columns written to this terminal's row, keyed by SYSTEM_ID, are read back
        // below from ALTERA_QUANTIDADE, MELLETRO_MARCA and LOCAL_ESTOQUE, which shows startup
        // loads them from this row.
        Suporte_Teste.Executar("update CONFIGURACOES set CONFIG_QNT_PROD_VENDA='S', CONFIG_MELLETRO_MARCA='Tellevia', CONFIG_LOCAL_ESTOQUE=7 where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        // Windows left by the setup are disposed first, so the lookup below can only find a sale
        // screen opened by this start.
        Fechar();
        Interface_Vendas.main(new String[0]);
        assertNotNull(Suporte_Teste.Janela(Interface_Vendas.class, 10000));
        assertEquals("S", Class_Variaveis_PAF_ECF.ALTERA_QUANTIDADE);
        assertEquals("Tellevia", Class_Variaveis_PAF_ECF.MELLETRO_MARCA);
        assertEquals(7, Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE);
        assertEquals("12345678000195", Class_Variaveis_PAF_ECF.CNPJ_SYS);
        // With the server refusing, this start is expected to leave exactly one row in
        // CONEXOES_OFFLINE.
        assertEquals(1, ((Number) Suporte_Teste.Valor("select count(*) from CONEXOES_OFFLINE")).intValue());
        // A null SAIDA means this start recorded no exit status.
        assertNull(Suporte_Teste.SAIDA);
    }

    @Test
    public void terminal_sem_registro_abre_a_ativacao_que_informa_a_recusa() throws Exception {
        // Without its row the terminal counts as unregistered, so startup opens
        // Interface_Ativar_Sistema instead of the sale screen.
        Suporte_Teste.Executar("delete from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        // main runs on its own thread so the test thread stays free to fill and click the
        // activation window; the thread is joined only after that window is disposed.
        Thread inicio = new Thread(() -> Interface_Vendas.main(new String[0]));
        inicio.start();
        Interface_Ativar_Sistema ativar = Suporte_Teste.Janela(Interface_Ativar_Sistema.class, 10000);
        assertNotNull(ativar);
        ativar.txt_cnpj.setText("12.345.678/0001-95");
        // The click runs on the Swing event thread, and the activation it starts then meets the
        // refusing server.
        javax.swing.SwingUtilities.invokeAndWait(ativar.btn_ativar::doClick);
        assertTrue(Suporte_Teste.Mensagem("Falha na ativação de sua licença", 10000));
        assertTrue(Suporte_Teste.Mensagem("Não foi possível ativar o sistema.", 10000));
        // A refused activation must leave no terminal row behind.
        assertNull(Suporte_Teste.Valor("select CONFIG_MAC from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));
        ativar.dispose();
        // The join is bounded at 10 s, so a start that never ends makes the assertions below fail
        // instead of hanging the run.
        inicio.join(10000);
        assertEquals(0, Suporte_Teste.SAIDA);
        assertNull(Suporte_Teste.Janela(Interface_Vendas.class, 500));
    }

    @Test
    public void limite_mensal_de_conexoes_offline_encerra() throws Exception {
        // Five offline-connection rows are enough for Verifica_Licenca to report the limit; the
        // count stays 5 afterwards, so reaching the limit adds no row.
        for (int i = 0; i < 5; i++) {
            Suporte_Teste.Executar("insert into CONEXOES_OFFLINE(CONEXAO_OFF_ID) values(0)");
        }
        new Class_Verifica_Licenca().Verifica_Licenca();
        assertTrue(Suporte_Teste.Mensagem("limite máximo de conexões offline", 5000));
        assertEquals(0, Suporte_Teste.SAIDA);
        assertEquals(5, ((Number) Suporte_Teste.Valor("select count(*) from CONEXOES_OFFLINE")).intValue());
    }

    @Test
    public void rotinas_de_inicio_nao_mostram_nada_com_o_servidor_recusando() throws Exception {
        Suporte_Teste.Executar("delete from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        // SaveNewTerminal returns true here even though the row checked at the end is still
        // absent.
        assertTrue(Class_Save_Configuracoes_Terminal.SaveNewTerminal());
        new Class_Save_Log().Save_Log();
        Class_Verifica_Notificacao_Vencimento.Notificacao();
        assertFalse(new Class_Verifica_Licenca().Verifica_Licenca());
        // The pause lets any message raised on another thread by these routines arrive before
        // MENSAGENS is required to be empty.
        Thread.sleep(500);
        assertTrue(Suporte_Teste.MENSAGENS.isEmpty(), Suporte_Teste.MENSAGENS.toString());
        assertNull(Suporte_Teste.Valor("select CONFIG_MAC from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID));
    }
}
