package suporte;

import banco_de_dados.Class_Conexao;

import java.awt.Window;
import java.security.Permission;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Apoio aos testes: configuracoes e banco de teste, respostas automaticas aos JOptionPane e
 * bloqueio de System.exit.
 * O banco e o de pdv.properties, ou o de -Dpdv.fb.local quando informado (gravado na copia de
 * pdv.properties do diretorio de trabalho dos testes).
 */
public class Suporte_Teste {

    public static final List<String> MENSAGENS = Collections.synchronizedList(new ArrayList<>());
    private static final ConcurrentLinkedDeque<Object> RESPOSTAS = new ConcurrentLinkedDeque<>();
    private static final Map<Object, Boolean> RESPONDIDOS = Collections.synchronizedMap(new IdentityHashMap<>());
    public static volatile Integer SAIDA = null;
    private static boolean iniciado = false;

    /** Le pdv.properties do diretorio de trabalho e liga o vigia de dialogos. */
    public static synchronized void Preparar() throws Exception {
        if (System.getProperty("pdv.fb.local") != null) {
            // o arquivo do diretorio de trabalho dos testes e uma copia: o inicio do programa le o banco de teste
            java.nio.file.Path arquivo = java.nio.file.Paths.get(Class_Variaveis_PAF_ECF.ARQUIVO_CONFIGURACOES);
            String texto = new String(java.nio.file.Files.readAllBytes(arquivo), java.nio.charset.StandardCharsets.UTF_8);
            // With (?m), every line starting with FB_LOCAL= is rewritten; a file with no such line
            // is left as it was. The property value goes into a regex replacement, so it must not
            // contain $ or backslash.
            java.nio.file.Files.write(arquivo, texto.replaceAll("(?m)^FB_LOCAL=.*$", "FB_LOCAL=" + System.getProperty("pdv.fb.local")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Class_Variaveis_PAF_ECF.Carregar_Configuracoes();
        // Guarded by the synchronized method, so the watcher thread and the security manager are
        // installed once per JVM. Later calls only reload the settings and clear the shared state.
        if (!iniciado) {
            iniciado = true;
            Thread vigia = new Thread(Suporte_Teste::Vigiar, "vigia-dialogos");
            vigia.setDaemon(true);
            vigia.start();
            System.setSecurityManager(new SecurityManager() {
                // Empty on purpose: with the default check, setting the manager or other
                // privileged calls in the tests would be refused. Only exits are intercepted.
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // Walks the current stack to find the System.exit frame. Exits from the
                    // surefire runner go through so the JVM can end. Any other exit has its status
                    // stored in SAIDA and becomes a SecurityException in the caller's thread.
                    StackTraceElement[] pilha = new Throwable().getStackTrace();
                    for (int i = 0; i + 1 < pilha.length; i++) {
                        if (pilha[i].getClassName().equals("java.lang.System") && pilha[i].getMethodName().equals("exit")) {
                            if (pilha[i + 1].getClassName().startsWith("org.apache.maven.surefire")) {
                                return;
                            }
                            SAIDA = status;
                            throw new SecurityException("System.exit(" + status + ")");
                        }
                    }
                }
            });
        }
        // Done on every call, so answers queued and messages seen by an earlier test never leak
        // into the next one.
        MENSAGENS.clear();
        RESPOSTAS.clear();
        SAIDA = null;
    }

    /** Registra este terminal (CONFIGURACOES), como a ativacao faz, e zera as conexoes offline. */
    public static void Registrar_Terminal() throws Exception {
        // Deleting first makes registration repeatable when the terminal already has a row.
        Executar("delete from CONFIGURACOES where CONFIG_MAC=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Executar("insert into CONFIGURACOES (CONFIG_MAC,CONFIG_NAME_TERMINAL) values(?,?)", Class_Variaveis_PAF_ECF.SYSTEM_ID, Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Executar("delete from CONEXOES_OFFLINE");
    }

    /**
     * Cadastra (ou regrava) um produto ativo, unidade UN, aliquota 18%, com 100 unidades no estoque
     * do terminal.
     */
    public static void Cadastrar_Produto(int id, String barras, String codigo, String descricao, double preco) throws Exception {
        Executar("update or insert into PRODUTOS (PRODUTO_ID,PRODUTO_BARRAS,PRODUTO_CODIGO,PRODUTO_DESCRICAO,PRODUTO_VAL_VENDA,PRODUTO_VAL_VENDA_2,"
                + "PRODUTO_VENDA_UND,PRODUTO_UND,PRODUTO_ALIQ_ICMS,PRODUTO_NCM,PRODUTO_ESTOQUE,PRODUTO_FOTO) values (?,?,?,?,?,0,'N',2,6,'22030000',100,null) matching (PRODUTO_ID)",
                id, barras, codigo, descricao, preco);
        Executar("update or insert into PRODUTOS_LOCAL_ESTOQUE (PRODUTO_LOC_EST_PROD,PRODUTO_LOC_EST_LOCAL,PRODUTO_LOC_EST_QNT) values (?,?,100) matching (PRODUTO_LOC_EST_PROD,PRODUTO_LOC_EST_LOCAL)",
                id, Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE);
        // o trigger do local soma ao estoque geral a diferenca do local regravado
        Executar("update PRODUTOS set PRODUTO_ESTOQUE=100 where PRODUTO_ID=?", id);
    }

    /**
     * Terminal com um ECF novo da marca e do modelo dados e instalacao nova: sem o arquivo de estado
     * do ECF (ECF_marca.txt) nem o arquivo criptografado, e sem as Reducoes Z e as vendas anteriores
     * do terminal, com os registros R04/R05/R07 delas, ja que os contadores do ECF recomecam.
     */
    public static void Impressora_Nova(String marca, String modelo) throws Exception {
        String terminal = Class_Variaveis_PAF_ECF.SYSTEM_ID;
        // Child rows are deleted before their parents. The subselects on MELLETRO_REDUCAOZ and
        // VENDAS need those rows to still exist, so reversing the order would leave the totals and
        // sale items behind.
        Executar("delete from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID in (select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_TERMINAL=?)", terminal);
        Executar("delete from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_TERMINAL=?", terminal);
        Executar("delete from VENDAS_PRODUTOS where VENDA_ID in (select VENDA_ID from VENDAS where VENDA_TERMINAL=?)", terminal);
        Executar("delete from VENDAS_FORMAS_PAG where VENDA_ID in (select VENDA_ID from VENDAS where VENDA_TERMINAL=?)", terminal);
        Executar("delete from VENDAS where VENDA_TERMINAL=?", terminal);
        // These three tables are emptied for every terminal, not just this one.
        for (String registro : new String[]{"R04", "R05", "R07"}) {
            Executar("delete from MELLETRO_REGISTROS_" + registro);
        }
        Executar("update CONFIGURACOES set CONFIG_MELLETRO='S',CONFIG_MELLETRO_MARCA=?,CONFIG_MELLETRO_MODELO=?,CONFIG_MELLETRO_GAVETA='N' where CONFIG_MAC=?", marca, modelo, terminal);
        // Reloaded after the update so the in-memory terminal takes the new brand and model.
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        new java.io.File("ECF_" + marca + ".txt").delete();
        new java.io.File("MELLETRO.cri").delete();
    }

    /** Espera as threads que o programa abriu desde "antes" (gravam o cupom, o arquivo criptografado, o estoque). */
    public static void Esperar(java.util.Set<Thread> antes) throws InterruptedException {
        // Only threads with the default "Thread-" name that did not exist in the snapshot are
        // waited for, up to 20 s each. A thread still running at the timeout is not reported.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!antes.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(20000);
            }
        }
    }

    /** Fecha no ECF o cupom aberto, pago numa forma (indice e descricao), como a janela de pagamento. */
    public static boolean Fechar_Cupom(int forma, String descricao, double pago, String serie_nf, String numero_nf) {
        vendas.Class_Armazena_Formas_Pagamento.SetFormaPagamento(forma);
        vendas.Class_Armazena_Formas_Pagamento.SetFormaPagamentoDescricao(descricao);
        vendas.Class_Armazena_Formas_Pagamento.SetValorPagamento(pago);
        return melletro.Class_MELLETRO.FechaCupom(0.0, 0.0, vendas.Class_Armazena_Formas_Pagamento.getListaFormaPagamentoDescricao(),
                vendas.Class_Armazena_Formas_Pagamento.getListaValorPagamento(), serie_nf, numero_nf, 0.0, null);
    }

    /** Proximas respostas: String para showInputDialog, Integer para a opcao escolhida. */
    public static void Responder(Object... respostas) {
        // Answers are consumed in the order the dialogs appear.
        Collections.addAll(RESPOSTAS, respostas);
    }

    public static int Executar(String sql, Object... valores) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection()) {
            return Executar(conn, sql, valores);
        }
    }

    private static int Executar(Connection conn, String sql, Object... valores) throws Exception {
        try (PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            // JDBC parameters are 1-based.
            for (int i = 0; i < valores.length; i++) {
                Pstmt.setObject(i + 1, valores[i]);
            }
            return Pstmt.executeUpdate();
        }
    }

    /** Outro terminal altera a linha (sql com valores) numa transacao aberta: ela fica presa ate o commit da conexao devolvida. */
    public static Connection Travar(String sql, Object... valores) throws Exception {
        // The connection is neither committed nor closed here: the caller owns it, and the row
        // stays locked until the caller commits.
        Connection outro = Class_Conexao.GetConnection();
        outro.setAutoCommit(false);
        Executar(outro, sql, valores);
        return outro;
    }

    /** Primeira coluna da primeira linha, ou null. */
    public static Object Valor(String sql, Object... valores) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                Pstmt.setObject(i + 1, valores[i]);
            }
            try (ResultSet rs = Pstmt.executeQuery()) {
                // Only the first row is read. Both "no row" and a SQL NULL come back as null.
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    /** Espera uma janela visivel da classe dada. */
    public static <T extends Window> T Janela(Class<T> classe, long ms) throws InterruptedException {
        // Unlike Abrir in the tests, this may return a window that was already open. The result is
        // null after the timeout.
        long fim = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fim) {
            for (Window w : Window.getWindows()) {
                if (classe.isInstance(w) && w.isShowing()) {
                    // uma janela modal aberta fora da fila de eventos fica visivel antes de entrar no seu laco: um
                    // clique dado antes disso prende a fila de eventos no laco dela, aberto dentro do tratamento do clique
                    Thread.sleep(200);
                    return classe.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Espera ate que uma mensagem contendo o texto tenha aparecido. */
    public static boolean Mensagem(String texto, long ms) throws InterruptedException {
        long fim = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fim) {
            // Iterating a synchronizedList needs its lock; the watcher thread adds to it
            // concurrently.
            synchronized (MENSAGENS) {
                for (String m : MENSAGENS) {
                    if (m.contains(texto)) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void Vigiar() {
        while (true) {
            try {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = Achar_Pane(w);
                        // respondido na volta seguinte, com o dialogo modal ja no seu laco (como em Janela)
                        if (pane != null && RESPONDIDOS.putIfAbsent(pane, false) != null && !RESPONDIDOS.put(pane, true)) {
                            MENSAGENS.add(String.valueOf(pane.getMessage()));
                            Object resposta = RESPOSTAS.poll();
                            // The pane is changed on the event thread. Setting its value ends the
                            // modal loop, so the show method returns. The input text is set first
                            // so that showInputDialog returns it. An Integer becomes the returned
                            // value, and an empty queue (poll gives null) means OK.
                            SwingUtilities.invokeLater(() -> {
                                if (resposta instanceof String) {
                                    pane.setInputValue(resposta);
                                    pane.setValue(JOptionPane.OK_OPTION);
                                } else {
                                    pane.setValue(resposta == null ? JOptionPane.OK_OPTION : resposta);
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Depth-first search; the first JOptionPane found wins.
     */
    private static JOptionPane Achar_Pane(java.awt.Container c) {
        for (java.awt.Component filho : c.getComponents()) {
            if (filho instanceof JOptionPane) {
                return (JOptionPane) filho;
            }
            if (filho instanceof java.awt.Container) {
                JOptionPane p = Achar_Pane((java.awt.Container) filho);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
