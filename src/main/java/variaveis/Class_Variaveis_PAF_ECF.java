/*
 * Holds the terminal's settings in mutable static fields shared across the program, filled in two
 * steps. Carregar_Configuracoes reads the local properties file and derives SYSTEM_ID from a
 * network card. Carregar_Terminal then uses SYSTEM_ID to read the terminal's CONFIGURACOES row and
 * the INF_EMPRESA row, and hashes the files that row names. Until each step runs, fields hold
 * their declared defaults. UPDATE_ESTOQUE keeps a separate once-a-day flag.
 */
package variaveis;

import banco_de_dados.Class_Conexao;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Properties;

import plugins.MD5;

/**
 * Valores do terminal: lidos do arquivo de configuracoes (pdv.properties, no diretorio de
 * trabalho) e, apos a licenca, da linha CONFIGURACOES do terminal e de INF_EMPRESA.
 */
public class Class_Variaveis_PAF_ECF {

    /**
     * A relative name, so FileInputStream resolves it against the working directory. If the file
     * is absent, Carregar_Configuracoes throws before changing any field.
     */
    public static final String ARQUIVO_CONFIGURACOES = "pdv.properties";

    //Identificacao do terminal (endereco MAC desta maquina)
    public static String SYSTEM_ID = "";

    //Banco de dados Firebird
    public static String FB_HOST = "localhost";
    /**
     * FB_PORTA and FB_LOCAL, like FB_HOST, keep these defaults unless the properties file has a
     * key of the same name.
     */
    public static String FB_PORTA = "3050";
    public static String FB_LOCAL = "";

    //Servidor de licencas
    public static String driver = "";
    /**
     * driver, url, user and password come from the keys LICENCA_DRIVER, LICENCA_URL,
     * LICENCA_USUARIO and LICENCA_SENHA, whose names differ from the fields.
     */
    public static String url = "";
    public static String user = "";
    public static String password = "";

    //Programas e servicos externos
    public static String OPENSSL = "C:/Arquivos de Programas/GnuWin32/bin/openssl.exe";
    public static String VIACEP_URL = "https://viacep.com.br/ws/";

    //Empresa usuaria (INF_EMPRESA)
    public static String CNPJ_SYS = "";
    /**
     * Carregar_Terminal fills these from the first INF_EMPRESA row. CNPJ, IE and IM keep only
     * their digits.
     */
    public static String IE_SYS = "";
    public static String IM_SYS = "";
    public static String RAZAO_SYS = "";

    //Terminal (CONFIGURACOES)
    public static String MELLETRO = "S";
    public static String MELLETRO_MARCA = "";
    public static String MELLETRO_MODELO = "";
    public static String MELLETRO_NUM_SERIE = "";
    public static String MELLETRO_TIPO = "";
    public static String MELLETRO_GAVETA = "N";
    public static String ALTERA_QUANTIDADE = "N";
    public static String ALTERA_VALOR_VENDA = "N";
    public static String SELECIONA_LOTE_VENDA = "N";
    public static String BUSCA_DIRETA_COMANDA_BISTRO = "N";
    public static String REMOVER_COMANDA_BISTRO = "S";
    public static String CAMINHO_SERVIDOR = "";
    /**
     * Class_Quantidade_Document copies this at construction, so a field built before
     * Carregar_Terminal runs keeps the default of 3.
     */
    public static Integer CASAS_DECIMAIS_QNT = 3;
    public static Integer CASAS_DECIMAIS_VALOR = 2;
    public static Integer NUM_BAR_PRODUTO_PESADO = 6;
    public static Integer LOCAL_ESTOQUE = 1;
    public static Integer USER_ID = 1;
    /**
     * Read with getDouble, and the Integer fields with getInt, so a SQL NULL column becomes 0
     * under the JDBC rules.
     */
    public static Double CON_ACES_VENDAS_MAX_DESCONTO = 0.0;
    public static String PAF_NUM_CREDENCIAMENTO = "";
    public static int EPSON_LOG = 0;

    //Desenvolvedor do PAF-ECF
    public static String MELLETRO_LAUDO = "";
    public static String MELLETRO_DATA_LAUDO = "";
    public static String MELLETRO_CNPJ = "";
    public static String MELLETRO_IE = "";
    public static String MELLETRO_IM = "";
    public static String MELLETRO_RAZAO = "";
    public static String MELLETRO_ENDERECO = "";
    public static String MELLETRO_TELEFONE = "";
    public static String MELLETRO_CONTATO = "";
    public static String MELLETRO_NOME_COMERCIAL = "";
    public static String MELLETRO_VERSAO = "";
    public static String MELLETRO_PATCH = "";
    public static String MELLETRO_ARQUIVOS = "";
    /**
     * Computed by Carregar_Terminal after the queries, by hashing the files named in
     * MELLETRO_PATCH and MELLETRO_ARQUIVOS.
     */
    public static String MELLETRO_MD5_EXE = "";
    public static String MELLETRO_MD5_ARQUIVOS = "";
    public static String MELLETRO_MD5_IMPRESSO_CUPOM = "";

    /**
     * Date of the last run granted by UPDATE_ESTOQUE. It starts empty, so the first call in each
     * process returns true, and a restart on the same day grants another run.
     */
    private static String DATA_ATUALIZACAO_ESTOQUE = "";

    /**
     * Os registros de estoque (E2, P2, E3, R01) sao refeitos no primeiro documento do ECF de cada
     * dia: a rotina apaga e regrava as tabelas inteiras, por isso nao roda a cada item.
     */
    public static synchronized boolean UPDATE_ESTOQUE() {
        String hoje = new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());
        if (hoje.equals(DATA_ATUALIZACAO_ESTOQUE)) {
            return false;
        }
        // Recording the date inside the synchronized method means concurrent callers on the same
        // day get true only once.
        DATA_ATUALIZACAO_ESTOQUE = hoje;
        return true;
    }

    /**
     * Le o arquivo de configuracoes do diretorio de trabalho e identifica o terminal.
     */
    public static void Carregar_Configuracoes() throws IOException {
        Properties config = new Properties();
        // A UTF-8 reader is used instead of Properties.load on a stream, which assumes ISO-8859-1,
        // so accented values load intact.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(ARQUIVO_CONFIGURACOES), StandardCharsets.UTF_8)) {
            config.load(in);
        }
        // Each key falls back to the field's current value, so a missing key keeps the default or
        // an earlier loaded value.
        FB_HOST = config.getProperty("FB_HOST", FB_HOST);
        FB_PORTA = config.getProperty("FB_PORTA", FB_PORTA);
        FB_LOCAL = config.getProperty("FB_LOCAL", FB_LOCAL);
        driver = config.getProperty("LICENCA_DRIVER", driver);
        url = config.getProperty("LICENCA_URL", url);
        user = config.getProperty("LICENCA_USUARIO", user);
        password = config.getProperty("LICENCA_SENHA", password);
        OPENSSL = config.getProperty("OPENSSL", OPENSSL);
        VIACEP_URL = config.getProperty("VIACEP_URL", VIACEP_URL);
        // Carregar_Terminal uses this as its CONFIG_MAC key, so this method must run first.
        SYSTEM_ID = Endereco_MAC();
    }

    /**
     * Returns the first enumerated interface that is up, not loopback, not virtual, and has a
     * hardware address. Its bytes become uppercase hex pairs joined by hyphens: 0x0A, 0x1B, 0xFF
     * give 0A-1B-FF. %02X keeps 0x05 as 05. Returns "" when no interface qualifies.
     */
    private static String Endereco_MAC() throws SocketException {
        for (NetworkInterface rede : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = rede.getHardwareAddress();
            if (rede.isUp() && !rede.isLoopback() && !rede.isVirtual() && mac != null && mac.length > 0) {
                StringBuilder texto = new StringBuilder();
                for (byte b : mac) {
                    texto.append(texto.length() > 0 ? "-" : "").append(String.format("%02X", b));
                }
                return texto.toString();
            }
        }
        return "";
    }

    /**
     * Carrega os valores do terminal (CONFIGURACOES) e da empresa (INF_EMPRESA).
     */
    public static void Carregar_Terminal() throws SQLException {
        // One connection serves both queries and is closed by try-with-resources. An SQLException
        // propagates and skips the MD5 step below.
        try (Connection conn = Class_Conexao.GetConnection()) {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from CONFIGURACOES where CONFIG_MAC=?")) {
                Pstmt.setString(1, SYSTEM_ID);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Only the first matching row is read; with no row, every terminal field keeps
                    // its previous value.
                    if (rs.next()) {
                        ALTERA_QUANTIDADE = rs.getString("CONFIG_QNT_PROD_VENDA");
                        ALTERA_VALOR_VENDA = rs.getString("CONFIG_VALOR_PROD_VENDA");
                        MELLETRO = rs.getString("CONFIG_MELLETRO");
                        MELLETRO_MARCA = rs.getString("CONFIG_MELLETRO_MARCA");
                        MELLETRO_MODELO = rs.getString("CONFIG_MELLETRO_MODELO");
                        MELLETRO_NUM_SERIE = rs.getString("CONFIG_MELLETRO_NUM_SERIE");
                        MELLETRO_TIPO = rs.getString("CONFIG_MELLETRO_TIPO");
                        MELLETRO_GAVETA = rs.getString("CONFIG_MELLETRO_GAVETA");
                        CASAS_DECIMAIS_QNT = rs.getInt("CONFIG_CASAS_DECIMAIS_QNT");
                        CASAS_DECIMAIS_VALOR = rs.getInt("CONFIG_CASAS_DECIMAIS_VALOR");
                        NUM_BAR_PRODUTO_PESADO = rs.getInt("CONFIG_NUM_BAR_PROD_PESADO");
                        CAMINHO_SERVIDOR = rs.getString("CONFIG_CAMINHO_SERVIDOR");
                        LOCAL_ESTOQUE = rs.getInt("CONFIG_LOCAL_ESTOQUE");
                        USER_ID = rs.getInt("CONFIG_USER_ID");
                        CON_ACES_VENDAS_MAX_DESCONTO = rs.getDouble("CONFIG_VENDAS_MAX_DESCONTO");
                        SELECIONA_LOTE_VENDA = rs.getString("CONFIG_SELECIONA_LOTE_VENDA");
                        BUSCA_DIRETA_COMANDA_BISTRO = rs.getString("CONFIG_BUSCA_DIRETA_COMANDA");
                        REMOVER_COMANDA_BISTRO = rs.getString("CONFIG_REMOVER_COMANDA");
                        PAF_NUM_CREDENCIAMENTO = rs.getString("CONFIG_PAF_NUM_CREDENCIAMENTO");
                        EPSON_LOG = rs.getInt("CONFIG_EPSON_LOG");
                        MELLETRO_LAUDO = rs.getString("CONFIG_MELLETRO_ID_LAUDO");
                        MELLETRO_DATA_LAUDO = rs.getString("CONFIG_MELLETRO_DATA_LAUDO");
                        MELLETRO_CNPJ = rs.getString("CONFIG_MELLETRO_ID_CNPJ");
                        MELLETRO_IE = rs.getString("CONFIG_MELLETRO_ID_IE");
                        MELLETRO_IM = rs.getString("CONFIG_MELLETRO_ID_IM");
                        MELLETRO_RAZAO = rs.getString("CONFIG_MELLETRO_ID_RAZAO");
                        MELLETRO_ENDERECO = rs.getString("CONFIG_MELLETRO_ID_ENDERECO");
                        MELLETRO_TELEFONE = rs.getString("CONFIG_MELLETRO_ID_TELEFONE");
                        MELLETRO_CONTATO = rs.getString("CONFIG_MELLETRO_ID_CONTATO");
                        MELLETRO_NOME_COMERCIAL = rs.getString("CONFIG_MELLETRO_ID_NOME_SYS");
                        MELLETRO_VERSAO = rs.getString("CONFIG_MELLETRO_ID_VERSAO");
                        MELLETRO_PATCH = rs.getString("CONFIG_MELLETRO_ID_PATH");
                        MELLETRO_ARQUIVOS = rs.getString("CONFIG_MELLETRO_ID_ARQUIVOS");
                    }
                }
            }
            // Unfiltered query, so with several INF_EMPRESA rows the first one returned is used.
            try (PreparedStatement Pstmt = conn.prepareStatement("select EMPRESA_CNPJ,EMPRESA_IE,EMPRESA_IM,EMPRESA_RAZAO from INF_EMPRESA")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        // Every non-digit is removed, so a masked value such as 12.345/6 becomes
                        // 123456.
                        CNPJ_SYS = rs.getString(1).replaceAll("[^0-9]", "");
                        IE_SYS = rs.getString(2).replaceAll("[^0-9]", "");
                        IM_SYS = rs.getString(3).replaceAll("[^0-9]", "");
                        RAZAO_SYS = rs.getString(4);
                    }
                }
            }
        }
        MD5 md5 = new MD5();
        // An empty path gives "" without touching the file system. An unreadable file also gives
        // "", because MD5File returns that on IOException.
        MELLETRO_MD5_EXE = MELLETRO_PATCH.isEmpty() ? "" : md5.MD5File(MELLETRO_PATCH);
        StringBuilder md5_arquivos = new StringBuilder();
        if (!MELLETRO_ARQUIVOS.isEmpty()) {
            // MELLETRO_ARQUIVOS holds comma-separated paths, each trimmed. The hashes are joined
            // by commas in the same order, and an unreadable file leaves an empty entry, so
            // positions stay aligned with the paths.
            for (String arquivo : MELLETRO_ARQUIVOS.split(",")) {
                md5_arquivos.append(md5_arquivos.length() > 0 ? "," : "").append(md5.MD5File(arquivo.trim()));
            }
        }
        MELLETRO_MD5_ARQUIVOS = md5_arquivos.toString();
    }

}
