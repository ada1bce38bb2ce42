/*
 * Drives the Menu Fiscal items of the sale screen by clicking them with scripted answers, then
 * checks the printer counters, database rows, register hashes and signed files they produce.
 * Iniciar prepares the class once: it clears this terminal's sales and every PAF-ECF register
 * table, creates private.key with openssl and a PKCS12 keystore with keytool when they are
 * missing, and starts Servidor_Recepcao on a free port with both web-service URLs pointed at it.
 * It also registers two products and deletes the printer state file and the encrypted file, then
 * loads a terminal that carries the developer identification. Parar stops the server, writes the
 * saved URL back and clears again. Menu queues the answers before each click, Vender scans
 * barcodes and closes the receipt, and Assinado verifies the EAD line that ends each generated
 * file. The tests share one printer, one open screen and one database, so counters are compared as
 * offsets from values read at the start of each test.
 */
package melletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import bloco_x.Provedor_SunMSCAPI;
import bloco_x.Servidor_Recepcao;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import plugins.MD5;
import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;
import vendas.Class_Busca_Direta_Produto;
import vendas.Class_Reseta_Variaveis;
import vendas.Interface_Vendas;

/**
 * Menu Fiscal (PAF-ECF) da tela de vendas, com a impressora Epson (substituto de stubs/) de um
 * terminal novo, vendas feitas pelo programa, a chave private.key feita aqui (openssl genrsa) e o
 * substituto do web service do Bloco X. O desenvolvedor tem IE de 12 digitos.
 */
public class Teste_Menu_Fiscal {

    /**
     * Today's date in dd/MM/yyyy, computed once when the class loads; it is typed into the date
     * prompts and expected in file headers.
     */
    static final String HOJE = new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
    /**
     * Each statement takes the terminal id as its only parameter. Children are deleted first
     * because their subqueries find parent ids through VENDAS and MELLETRO_REDUCAOZ, which must
     * still hold those rows at that point.
     */
    static final String TERMINAL_TABELAS[] = {
        "delete from VENDAS_FORMAS_PAG where VENDA_ID in (select VENDA_ID from VENDAS where VENDA_TERMINAL=?)",
        "delete from VENDAS_PRODUTOS where VENDA_ID in (select VENDA_ID from VENDAS where VENDA_TERMINAL=?)",
        "delete from VENDAS where VENDA_TERMINAL=?",
        "delete from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID in (select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_TERMINAL=?)",
        "delete from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_TERMINAL=?",
        "delete from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_TERMINAL=?",
        "delete from CAIXA_SAQUES where CAIXA_SAQ_TERMINAL=?",
        "delete from CAIXA_DEPOSITOS where CAIXA_DEP_TERMINAL=?"};
    /**
     * These tables are emptied for all terminals, since Limpar deletes them without a filter;
     * REGISTER_HASH holds the hashes the other rows are checked against.
     */
    static final String REGISTROS[] = {"MELLETRO_REGISTROS_A2", "MELLETRO_REGISTROS_H2", "MELLETRO_REGISTROS_R04", "MELLETRO_REGISTROS_R05",
        "MELLETRO_REGISTROS_R07", "MELLETRO_REGISTROS_J1", "MELLETRO_REGISTROS_J2", "MELLETRO_REGISTROS_P2", "MELLETRO_REGISTROS_E2",
        "MELLETRO_DOCUMENTO_BASE", "MELLETRO_ESTOQUE_P", "MELLETRO_ESTOQUE_MENSAL", "REGISTER_HASH"};
    static HttpServer servidor;
    /**
     * URL found in MELLETRO_WEB_SERVICES before Iniciar replaced it; Parar writes it back into
     * both columns.
     */
    static Object endereco_semeado;
    /**
     * Serial number of the new printer: the prefix of the MF/MFD file names and part of the Ato
     * Cotepe and Espelho headers.
     */
    static String sn;

    @BeforeAll
    public static void Iniciar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        Limpar();
        // chave do desenvolvedor (EAD) feita aqui; nao acompanha o projeto
        if (!new File("private.key").exists()) {
            // A nonzero exit from openssl fails the setup; Assinado later strips the PEM lines
            // from this file and decodes the rest as a PKCS#8 key.
            assertEquals(0, new ProcessBuilder("openssl", "genrsa", "-out", "private.key", "1024").inheritIO().start().waitFor());
        }
        // substituto do web service do Bloco X, como em SAT.Teste_Bloco_X
        if (!new File("pdv_teste.p12").exists()) {
            // keytool from the running JDK creates a self-signed 2048-bit RSA pair in a PKCS12
            // store, with a CN holding a company name and a CNPJ after a colon.
            assertEquals(0, new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-storetype", "PKCS12",
                    "-keystore", "pdv_teste.p12", "-storepass", "123456", "-alias", "pdv", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=PDV EXEMPLO COMERCIO LTDA:12345678000195").inheritIO().start().waitFor());
        }
        // The property names the keystore just made, and Provedor_SunMSCAPI is added to the JCA
        // providers before the server starts.
        System.setProperty("pdv.certificado", "pdv_teste.p12");
        Security.addProvider(new Provedor_SunMSCAPI());
        // Port 0 lets the system pick a free port, read back from getAddress to build the URL.
        servidor = Servidor_Recepcao.Iniciar(0);
        String url = "http://localhost:" + servidor.getAddress().getPort() + "/wsDfeSiv/Recepcao.asmx";
        // Only the homologation URL is kept; Parar writes it into both columns.
        endereco_semeado = Suporte_Teste.Valor("select MELLETRO_WS_HOMOLOGACAO from MELLETRO_WEB_SERVICES");
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?", url, url);

        Suporte_Teste.Cadastrar_Produto(9201, "7891000920105", "COD9201", "ARROZ 18%", 10.00);
        Suporte_Teste.Cadastrar_Produto(9202, "7891000920204", "COD9202", "PAO ST", 4.00);
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_ALIQ_ICMS=1 where PRODUTO_ID=9202");
        // terminal novo (impressora padrao Epson) com o desenvolvedor do PAF-ECF; impressora e instalacao novas
        new File("ECF_Epson.txt").delete();
        // With the state file and the encrypted file gone, the next Carregar_Terminal starts with
        // a new printer and a new installation.
        new File(Arquivo_Criptografado.ARQUIVO).delete();
        // The terminal is loaded twice: first to get the new printer's serial, then again after
        // that serial and the developer data are written to CONFIGURACOES, so the loaded variables
        // include them.
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        sn = Class_MELLETRO.SN().trim();
        Suporte_Teste.Executar("update CONFIGURACOES set CONFIG_MELLETRO_NUM_SERIE=?,CONFIG_MELLETRO_ID_LAUDO='ABC1234567',CONFIG_MELLETRO_ID_CNPJ='11222333000181',"
                + "CONFIG_MELLETRO_ID_IE='110042490114',CONFIG_MELLETRO_ID_IM='1234567',CONFIG_MELLETRO_ID_RAZAO='SOFTWARE EXEMPLO LTDA',"
                + "CONFIG_MELLETRO_ID_NOME_SYS='PDV EXEMPLO',CONFIG_MELLETRO_ID_VERSAO='1.0' where CONFIG_MAC=?", sn, Class_Variaveis_PAF_ECF.SYSTEM_ID);
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        Class_Variaveis_PAF_ECF.UPDATE_ESTOQUE(); // a rotina de estoque do dia so roda quando um teste pede
        SwingUtilities.invokeAndWait(() -> new Interface_Vendas().setVisible(true));
        SwingUtilities.invokeAndWait(Class_Reseta_Variaveis::Resetar_Variaveis);
    }

    @AfterAll
    public static void Parar() throws Exception {
        // stop(0) closes the server without waiting for exchanges still in progress.
        servidor.stop(0);
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?", endereco_semeado, endereco_semeado);
        Limpar();
    }

    /** Vendas, Reducoes Z, documentos e registros do PAF-ECF (com os hashes) deste terminal saem. */
    static void Limpar() throws Exception {
        // Every statement is bound to this terminal's SYSTEM_ID.
        for (String sql : TERMINAL_TABELAS) {
            Suporte_Teste.Executar(sql, Class_Variaveis_PAF_ECF.SYSTEM_ID);
        }
        for (String tabela : REGISTROS) {
            Suporte_Teste.Executar("delete from " + tabela);
        }
    }

    @BeforeEach
    public void Preparar() throws Exception {
        Suporte_Teste.Preparar();
    }

    /** Clica no item do Menu Fiscal respondendo as perguntas dele na ordem. */
    static void Menu(String item, Object... respostas) throws Exception {
        // The answers must be queued before the click, because the item's prompts appear while
        // doClick runs on the event thread and take them in order.
        Suporte_Teste.Responder(respostas);
        for (Component c : Interface_Vendas.menu_fiscal.getMenuComponents()) {
            // The first item in menu order whose label starts with the given text is clicked; so
            // "Arquivo MFD" also matches the longer "Arquivo MFD (Ato Cotepe" label whenever that
            // one comes first. Every component is cast to JMenuItem, so the menu must hold only
            // items.
            if (((JMenuItem) c).getText().startsWith(item)) {
                // Threads alive before the click are recorded so Esperar waits for the ones the
                // item starts.
                Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
                SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
                Suporte_Teste.Esperar(antes);
                return;
            }
        }
        // Reached only when no label matches, which fails the test.
        fail("Menu Fiscal sem o item " + item);
    }

    /** Venda pelo programa ("1234*barras" = quantidade 1,234), paga numa forma. Devolve VENDA_ID. */
    static Integer Vender(String serie_nf, String numero_nf, int forma, String descricao, double pago, String... itens) throws Exception {
        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The quantity field is reached through reflection with setAccessible; get(null) reads it
        // as a static field.
        Field quantidade = Interface_Vendas.class.getDeclaredField("txt_produto_quantidade");
        quantidade.setAccessible(true);
        for (String item : itens) {
            // "1234*7891000920105" splits into the quantity "1234" and the barcode; a plain
            // barcode leaves the quantity field as it is.
            String[] partes = item.split("\\*");
            if (partes.length == 2) {
                ((JTextField) quantidade.get(null)).setText(partes[0]);
            }
            Interface_Vendas.txt_produto_busca.setText(partes[partes.length - 1]);
            assertTrue(Class_Busca_Direta_Produto.Buscar_Produto(), String.valueOf(Suporte_Teste.MENSAGENS));
        }
        Suporte_Teste.Esperar(antes);
        // The sale id is taken before closing, so the id of this sale is returned whatever
        // Fechar_Cupom does to the field.
        Integer venda = Class_Salva_Cupon.VENDA_CUPON_ID;
        // forma is the payment form number and descricao its name; serie_nf and numero_nf fill the
        // NF fields and are empty for a sale without one.
        assertTrue(Suporte_Teste.Fechar_Cupom(forma, descricao, pago, serie_nf, numero_nf), String.valueOf(Suporte_Teste.MENSAGENS));
        Suporte_Teste.Esperar(antes);
        return venda;
    }

    static int Numero(String sql, Object... valores) throws Exception {
        // A query whose single value comes back null, such as max over no rows, throws
        // NullPointerException here.
        return ((Number) Suporte_Teste.Valor(sql, valores)).intValue();
    }

    static int COO() {
        return Integer.parseInt(Class_MELLETRO.COO().trim());
    }

    /** Linhas do arquivo (ISO-8859-1); a ultima e a EAD, conferida com a chave publica de private.key. */
    static List<String> Assinado(String arquivo) throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so the signed bytes can be rebuilt
        // unchanged from the string.
        String texto = new String(Files.readAllBytes(Paths.get(arquivo)), StandardCharsets.ISO_8859_1);
        // The last "EAD" is taken, and the assertion requires it to begin the file or a line, and
        // the file to end with CRLF.
        int ead = texto.lastIndexOf("EAD");
        assertTrue(ead >= 0 && (ead == 0 || texto.charAt(ead - 1) == '\n') && texto.endsWith("\r\n"), arquivo + " sem linha EAD: " + texto);
        // The regex removes the PEM BEGIN/END lines and all whitespace, leaving only the base64 of
        // the key.
        String pem = Files.readString(Paths.get("private.key")).replaceAll("-----[A-Z ]+-----|\\s", "");
        RSAPrivateCrtKey chave = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Signature assinatura = Signature.getInstance("MD5withRSA");
        // The public key is rebuilt from the private CRT key's modulus and public exponent, so no
        // separate public key file is needed.
        assinatura.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(chave.getModulus(), chave.getPublicExponent())));
        // The signed bytes are everything before "EAD", including the CRLF that ends the last data
        // line.
        assinatura.update(texto.substring(0, ead).getBytes(StandardCharsets.ISO_8859_1));
        // What follows "EAD", trimmed, must be the signature in hex; parseHex throws on an odd
        // length or a non-hex character.
        assertTrue(assinatura.verify(HexFormat.of().parseHex(texto.substring(ead + 3).trim())), arquivo + ": assinatura EAD nao confere");
        // split drops trailing empty strings, so the list ends with the last data line; when EAD
        // starts the file the data is empty and the list is [""].
        return Arrays.asList(texto.substring(0, ead).split("\r?\n"));
    }

    /** Nenhuma Z neste mes: a proxima e a primeira do mes. */
    static void Primeira_Z_Do_Mes() throws Exception {
        // Selects the Z rows whose date lies in the month and year of the database's current_date.
        String mes = "extract(month from MELLETRO_REDUCAOZ_DATA)=extract(month from current_date) and extract(year from MELLETRO_REDUCAOZ_DATA)=extract(year from current_date)";
        // The hashes are deleted first, because their subqueries find the ids through the Z rows
        // and totals deleted next; REGISTER_HASH_COLS holds the id as text, hence the cast.
        Suporte_Teste.Executar("delete from REGISTER_HASH where REGISTER_HASH_TABLE='R03' and REGISTER_HASH_COLS in (select cast(MELLETRO_REDUCAOZ_TOT_ID as varchar(20)) from MELLETRO_REDUCAOZ_TOT "
                + "where MELLETRO_REDUCAOZ_ID in (select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where " + mes + "))");
        Suporte_Teste.Executar("delete from REGISTER_HASH where REGISTER_HASH_TABLE='R02' and REGISTER_HASH_COLS in (select cast(MELLETRO_REDUCAOZ_ID as varchar(20)) from MELLETRO_REDUCAOZ where " + mes + ")");
        Suporte_Teste.Executar("delete from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID in (select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where " + mes + ")");
        Suporte_Teste.Executar("delete from MELLETRO_REDUCAOZ where " + mes);
    }

    /** Arquivos MF/MFD da primeira Z do mes no diretorio de trabalho. */
    static Set<String> Arquivos_MF() {
        // Matches names that start with the serial and an underscore and end in _MF or _MFD with
        // .txt or .bin; other files in the working directory are ignored.
        return Arrays.stream(new File(".").list()).filter(n -> n.startsWith(sn + "_") && n.matches(".*_MFD?\\.(txt|bin)")).collect(Collectors.toSet());
    }

    @Test
    public void leitura_x() throws Exception {
        int coo = COO();
        Menu("Leitura X");
        // Leitura X prints one document, so COO rises by exactly one.
        assertEquals(coo + 1, COO());
        assertTrue(Suporte_Teste.MENSAGENS.isEmpty(), Suporte_Teste.MENSAGENS.toString());
    }

    /** Reducao Z: linha e totais com hashes R02/R03, MF e MFD da primeira Z do mes, e a transmissao ao fisco. */
    @Test
    public void reducao_z() throws Exception {
        // Removing this month's Z rows makes the coming Z the first of the month, the one that
        // writes MF/MFD; old files are deleted so the count below sees only new ones.
        Primeira_Z_Do_Mes();
        Arquivos_MF().forEach(n -> new File(n).delete());
        // 10.00 + 4.00 = 14.00 is sold before the Z; the gross sales are checked with >= since
        // other sales made since the last Z also count.
        Vender("", "", 1, "Dinheiro", 20.0, "7891000920105", "7891000920204");
        Menu("Redução Z");

        // The highest Z id of this terminal is the Z the menu has just written.
        int z = Numero("select max(MELLETRO_REDUCAOZ_ID) from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_TERMINAL=?", Class_Variaveis_PAF_ECF.SYSTEM_ID);
        assertTrue(((Number) Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_VENDA_BRUTA from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", z)).doubleValue() >= 14.0);
        // One R02 hash is expected for the Z row and one R03 hash for each of its total rows.
        assertEquals(1, Numero("select count(*) from REGISTER_HASH where REGISTER_HASH_TABLE='R02' and REGISTER_HASH_COLS=?", String.valueOf(z)));
        assertEquals(Numero("select count(*) from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID=?", z),
                Numero("select count(*) from REGISTER_HASH where REGISTER_HASH_TABLE='R03' and REGISTER_HASH_COLS in (select cast(MELLETRO_REDUCAOZ_TOT_ID as varchar(20)) from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID=?)", z));
        Set<String> arquivos = Arquivos_MF();
        // Four names are expected, one for each pairing of MF or MFD with .txt or .bin.
        assertEquals(4, arquivos.size(), arquivos.toString());
        for (String txt : arquivos.stream().filter(n -> n.endsWith(".txt")).collect(Collectors.toList())) {
            // Only the .txt files end with an EAD line.
            Assinado(txt);
        }
        // ENVIADO 'S' means the sending to the server started in Iniciar succeeded; on failure the
        // messages are shown.
        assertEquals("S", Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_ENVIADO from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", z), Suporte_Teste.MENSAGENS.toString());
    }

    /** So a primeira Z do mes grava MF/MFD; a seguinte, nao. */
    @Test
    public void Segunda_reducao_z_do_mes_nao_grava_mf_mfd() throws Exception {
        // If this month has no Z yet, one is taken directly, so the Z from the menu below is the
        // second of the month.
        if (Numero("select count(*) from MELLETRO_REDUCAOZ where extract(month from MELLETRO_REDUCAOZ_DATA)=extract(month from current_date) and extract(year from MELLETRO_REDUCAOZ_DATA)=extract(year from current_date)") == 0) {
            assertTrue(Class_MELLETRO.ReducaoZ() > 0);
        }
        Set<String> antes = Arquivos_MF();
        int crz = Integer.parseInt(Class_MELLETRO.CRZ().trim());
        Menu("Redução Z");
        assertEquals(crz + 1, Integer.parseInt(Class_MELLETRO.CRZ().trim()));
        // The set of MF/MFD names is unchanged, so the second Z wrote no new file.
        assertEquals(antes, Arquivos_MF());
    }

    /** Web service do fisco fora do ar: a Z fica feita, pendente de envio, e o erro aparece. */
    @Test
    public void Reducao_z_com_o_fisco_fora_do_ar_fica_pendente() throws Exception {
        String fora;
        // The ServerSocket on port 0 serves only to learn a free port number; it is closed when
        // the try ends, so nothing listens there and the URL refuses connections.
        try (java.net.ServerSocket porta = new java.net.ServerSocket(0)) {
            fora = "http://localhost:" + porta.getLocalPort() + "/wsDfeSiv/Recepcao.asmx";
        }
        // The current URL is saved and written back in finally, so later tests still reach the
        // server started in Iniciar.
        Object url = Suporte_Teste.Valor("select MELLETRO_WS_HOMOLOGACAO from MELLETRO_WEB_SERVICES");
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?", fora, fora);
        int crz = Integer.parseInt(Class_MELLETRO.CRZ().trim());
        try {
            Menu("Redução Z");
        } finally {
            Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?", url, url);
        }
        // The Z is still made (CRZ rises by one), the newest Z stays ENVIADO 'N', and the JAX-WS
        // error reaches the user as a message.
        assertEquals(crz + 1, Integer.parseInt(Class_MELLETRO.CRZ().trim()));
        assertEquals("N", Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_ENVIADO from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=(select max(MELLETRO_REDUCAOZ_ID) from MELLETRO_REDUCAOZ)"));
        assertTrue(Suporte_Teste.Mensagem("InaccessibleWSDLException", 1000), Suporte_Teste.MENSAGENS.toString());
    }

    @Test
    public void leitura_da_memoria_fiscal() throws Exception {
        int coo = COO();
        // Each reading is asked with a letter and a range, dates in the first call and numbers in
        // the second; each prints one document, so COO rises by two.
        Menu("Leitura da Memória Fiscal", "c", "01/01/2024", HOJE);
        Menu("Leitura da Memória Fiscal", "s", "1", "9999");
        assertEquals(coo + 2, COO());
        assertFalse(Suporte_Teste.MENSAGENS.contains("Comando não executado!"), Suporte_Teste.MENSAGENS.toString());
    }

    @Test
    public void arquivos_mf_e_mfd() throws Exception {
        // The answer is the base file name; each item writes name.bin and a signed name.txt.
        Menu("Arquivo MF", "MEMORIA");
        Menu("Arquivo MFD", "FITA");
        for (String nome : new String[]{"MEMORIA", "FITA"}) {
            assertTrue(new File(nome + ".bin").length() > 0, nome);
            // The .txt holds nothing but the EAD line, so Assinado returns a list of empty
            // strings.
            assertTrue(Assinado(nome + ".txt").stream().allMatch(String::isEmpty));
            assertTrue(Suporte_Teste.Mensagem(nome + ".bin e " + nome + ".txt) gerados com sucesso", 1000), Suporte_Teste.MENSAGENS.toString());
        }
    }

    /** Ato Cotepe 17/04 por data e Espelho MFD por COO, assinados. */
    @Test
    public void ato_cotepe_e_espelho_mfd() throws Exception {
        // Old files are removed so the checks below read only what these items write.
        new File("Cotep1704_CTP.TXT").delete();
        new File("Espelho_ESP.TXT").delete();
        Menu("Arquivo MFD (Ato Cotepe", "01/01/2024", HOJE, "PDV EXEMPLO COMERCIO LTDA", "RUA EXEMPLO, 100");
        // The Espelho is asked for the COO range from 1 to the current COO.
        Menu("Espelho MFD", "1", String.valueOf(COO()));
        // The first data line starts with the serial and the date range that was typed.
        assertTrue(Assinado("Cotep1704_CTP.TXT").get(0).startsWith("ATO COTEPE 17/04 " + sn + " 01/01/2024 " + HOJE));
        assertTrue(Assinado("Espelho_ESP.TXT").get(0).startsWith("ESPELHO MFD " + sn + " 1 "));
    }

    /** Registros do PAF-ECF do dia com estoque parcial (item 1): registros e hashes conferem, arquivo assinado. */
    @Test
    public void registros_do_paf_ecf() throws Exception {
        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The stock routine runs first and is waited on, so the day's E2 and P2 registers exist
        // before the file is written.
        Class_Rotina_Atualiza_Estoque.Thread();
        Suporte_Teste.Esperar(antes);
        // 10.00 + 4.00 = 14.00, paid exactly.
        Vender("", "", 1, "Dinheiro", 14.0, "7891000920105", "7891000920204");

        Menu("Registros do PAF-ECF", "REGISTROS.TXT", HOJE, "31/02/2024", "");
        // An impossible date such as 31/02/2024 has to be refused with the parse error rather than
        // rolled over into March.
        assertTrue(Suporte_Teste.Mensagem("Valor inválido! Unparseable date: \"31/02/2024\"", 1000), Suporte_Teste.MENSAGENS.toString());
        Menu("Registros do PAF-ECF", "REGISTROS.TXT", HOJE, HOJE, "1");

        // Before its lines are checked, the whole file must carry a valid EAD signature.
        List<String> linhas = Assinado("REGISTROS.TXT");
        assertTrue(linhas.get(0).startsWith("U1" + Class_Variaveis_PAF_ECF.CNPJ_SYS), linhas.get(0));
        for (String registro : new String[]{"A2", "P2", "E2", "R01", "R04", "R05", "R07"}) {
            assertTrue(linhas.stream().anyMatch(l -> l.startsWith(registro)), registro + " ausente: " + linhas);
        }
        // With the partial-stock answer, only one P2 and one E2 line are expected.
        assertEquals(1, linhas.stream().filter(l -> l.startsWith("P2")).count());
        assertEquals(1, linhas.stream().filter(l -> l.startsWith("E2")).count());
        // A '?' in the output marks a register whose hash does not match its data, so none may
        // appear.
        assertFalse(String.join("\n", linhas).contains("?"), "registro sem hash correspondente: " + linhas);
    }

    /** Arquivo de identificacao (N1 com a IE de 12 digitos do desenvolvedor) e o relatorio impresso. */
    @Test
    public void identificacao_do_paf_ecf() throws Exception {
        new File("IDENTIFICACAO-PAF-ECF.txt").delete();
        int rg = Numero("select count(*) from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_DENOMINACAO='RG'");
        Menu("Identificação do PAF-ECF");
        List<String> linhas = Assinado("IDENTIFICACAO-PAF-ECF.txt");
        // After CNPJ 11222333000181 come the 12-digit IE and the IM, each right-aligned in a
        // 14-character field padded with spaces ("  110042490114", "       1234567"), then the
        // company name set in Iniciar.
        assertEquals("N111222333000181  110042490114       1234567SOFTWARE EXEMPLO LTDA", linhas.get(0).trim());
        assertTrue(linhas.get(1).startsWith("N2ABC1234567PDV EXEMPLO"), linhas.get(1));
        assertTrue(linhas.get(linhas.size() - 1).startsWith("N911222333000181  110042490114"), linhas.toString());
        // The MD5 of the identification file kept in MELLETRO_MD5_IMPRESSO_CUPOM must equal the
        // MD5 of the file just written.
        assertEquals(new MD5().MD5File("IDENTIFICACAO-PAF-ECF.txt"), Class_Variaveis_PAF_ECF.MELLETRO_MD5_IMPRESSO_CUPOM);
        // Printing the report adds one RG document.
        assertEquals(rg + 1, Numero("select count(*) from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_DENOMINACAO='RG'"));
    }

    /** Vendas identificadas pelo CPF: Z4 do cliente com o total do periodo; Z2/Z9 com a IE de 12 digitos. */
    @Test
    public void vendas_identificadas_pelo_cpf() throws Exception {
        // The CPF field is cleared in finally so later sales are not identified.
        Interface_Vendas.txt_cliente_cpf.setText("52998224725");
        try {
            Vender("", "", 1, "Dinheiro", 20.0, "7891000920105", "7891000920105");
        } finally {
            Interface_Vendas.txt_cliente_cpf.setText("");
        }
        // The CPF is typed with its mask, while the sale stored only the digits.
        Menu("Vendas Identificadas pelo CPF/CNPJ", HOJE, HOJE, "529.982.247-25");
        List<String> linhas = Assinado("Vendas_Identificadas_CPF_CNPJ.txt");
        assertTrue(linhas.get(0).startsWith("Z112345678000195"), linhas.get(0));
        assertTrue(linhas.get(1).startsWith("Z21122233300018100110042490114"), linhas.get(1));
        // dd/MM/yyyy is rearranged to yyyyMMdd by taking characters 6-9, then 3-4, then 0-1.
        String dia = HOJE.substring(6) + HOJE.substring(3, 5) + HOJE.substring(0, 2);
        // Z4 holds the CPF left-padded to 14 digits (00052998224725), then 2 × 10.00 = 2000 cents
        // padded to 14 digits, then the same day as start and end.
        assertTrue(linhas.get(3).startsWith("Z40005299822472500000000002000" + dia + dia), linhas.get(3));
        // Z9 repeats the developer CNPJ and the IE zero-padded to 14 digits, then ends in six
        // digits, 000001 here.
        assertEquals("Z91122233300018100110042490114000001", linhas.get(4));
    }

    @Test
    public void parametros_de_configuracao() throws Exception {
        int grg = Integer.parseInt(Class_MELLETRO.GRG().trim());
        Menu("Parâmetros de Configuração");
        // The report adds one to the printer's GRG counter and is stored as the newest document,
        // with type RG.
        assertEquals(grg + 1, Integer.parseInt(Class_MELLETRO.GRG().trim()));
        assertEquals("RG", Suporte_Teste.Valor("select MELLETRO_DOCUMENTOS_DENOMINACAO from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_ID=(select max(MELLETRO_DOCUMENTOS_ID) from MELLETRO_DOCUMENTOS)"));
    }

    /**
     * Sangria e suprimento no caixa e na impressora, o valor digitado sem centavos tambem; valor zero
     * recusado pela impressora.
     */
    @Test
    public void sangria_e_suprimento() throws Exception {
        String terminal = Class_Variaveis_PAF_ECF.SYSTEM_ID;
        int saques = Numero("select count(*) from CAIXA_SAQUES where CAIXA_SAQ_TERMINAL=?", terminal);
        // Both baselines are read first, because earlier tests may already have left saques and
        // suprimentos.
        long suprimentos = Total_Suprimento_ECF();
        // "12,50" and "20" without cents are accepted; "0,00" is refused by the printer with
        // "Comando não executado!" and adds no CAIXA_SAQUES row.
        Menu("Sangria", "12,50");
        Menu("Suprimento", "20");
        Menu("Sangria", "0,00");
        // The TOT value is kept in cents, so a 20.00 suprimento adds 2000.
        assertEquals(2000, Total_Suprimento_ECF() - suprimentos);
        assertEquals(12.5, ((Number) Suporte_Teste.Valor("select CAIXA_SAQ_VALOR from CAIXA_SAQUES where CAIXA_SAQ_TERMINAL=? and CAIXA_SAQ_MOTIVO='Sangria PAF-ECF'", terminal)).doubleValue(), 0.001);
        assertEquals(20.0, ((Number) Suporte_Teste.Valor("select max(CAIXA_DEP_VALOR) from CAIXA_DEPOSITOS where CAIXA_DEP_TERMINAL=? and CAIXA_DEP_MOTIVO='Suprimento PAF-ECF'", terminal)).doubleValue(), 0.001);
        assertEquals(saques + 1, Numero("select count(*) from CAIXA_SAQUES where CAIXA_SAQ_TERMINAL=?", terminal));
        assertTrue(Suporte_Teste.Mensagem("Comando não executado!", 1000), Suporte_Teste.MENSAGENS.toString());
        // 12.50 + 20.00 = 32.50 over all CN documents; the refused 0,00 sangria adds nothing.
        assertEquals(32.5, ((Number) Suporte_Teste.Valor("select sum(MELLETRO_DOCUMENTOS_VALOR_PGTO) from MELLETRO_DOCUMENTOS where MELLETRO_DOCUMENTOS_DENOMINACAO='CN'")).doubleValue(), 0.001);
    }

    /** Suprimentos do dia na impressora, em centavos (linha TOT do ECF_Epson.txt, totalizador 23). */
    static long Total_Suprimento_ECF() throws Exception {
        for (String linha : Files.readAllLines(Paths.get("ECF_Epson.txt"))) {
            if (linha.startsWith("TOT=")) {
                // The value at index 23 of the comma list after "TOT=" is read as cents; a file
                // without a TOT line gives 0.
                return Long.parseLong(linha.substring(4).split(",")[23]);
            }
        }
        return 0;
    }

    /** Primeiro documento do dia: registros E2/P2/E3/R01 refeitos com hashes e estoque do mes gravado. */
    @Test
    public void rotina_de_estoque() throws Exception {
        Suporte_Teste.Executar("delete from MELLETRO_ESTOQUE_P");
        Suporte_Teste.Executar("delete from MELLETRO_ESTOQUE_MENSAL");
        Field dia = Class_Variaveis_PAF_ECF.class.getDeclaredField("DATA_ATUALIZACAO_ESTOQUE");
        dia.setAccessible(true);
        // Clearing DATA_ATUALIZACAO_ESTOQUE makes the next document count as the day's first, so
        // the Leitura X below runs the stock routine.
        dia.set(null, "");
        int documentos = Numero("select count(*) from MELLETRO_DOCUMENTO_BASE");

        Menu("Leitura X");

        // Only active, non-fixed-asset products that have both a unit and an aliquot row are
        // counted; each must get one E2 and one P2 register and one hash for each.
        String ativos = "from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTO_UND=PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTO_ALIQ_ICMS=PRODUTO_ALIQ_ID where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'";
        int produtos = Numero("select count(*) " + ativos);
        for (String registro : new String[]{"E2", "P2"}) {
            assertEquals(produtos, Numero("select count(*) from MELLETRO_REGISTROS_" + registro));
            assertEquals(produtos, Numero("select count(*) from REGISTER_HASH where REGISTER_HASH_TABLE=?", registro));
        }
        assertEquals(documentos + 1, Numero("select count(*) from MELLETRO_DOCUMENTO_BASE"));
        // The new base document must have exactly one E3 hash.
        assertEquals(1, Numero("select count(*) from REGISTER_HASH where REGISTER_HASH_TABLE='E3' and REGISTER_HASH_COLS=(select cast(max(MELLETRO_DOC_BASE_ID) as varchar(20)) from MELLETRO_DOCUMENTO_BASE)"));
        // One R01 hash is expected for each terminal with CONFIG_MELLETRO='S'.
        assertEquals(Numero("select count(*) from CONFIGURACOES where CONFIG_MELLETRO='S'"), Numero("select count(*) from REGISTER_HASH where REGISTER_HASH_TABLE='R01'"));
        // The month's stock is written but not yet sent.
        assertEquals("N", Suporte_Teste.Valor("select MELLETRO_ESTOQUE_MENSAL_ENVIADO from MELLETRO_ESTOQUE_MENSAL"));
        assertEquals(produtos, Numero("select count(*) from MELLETRO_ESTOQUE_P"));
    }

    /** Produto com aliquota que nao e numero (IS): o estoque do mes nao fica pela metade e sai na rotina seguinte. */
    @Test
    public void estoque_do_mes_com_erro_num_produto_nao_fica_pela_metade() throws Exception {
        Suporte_Teste.Executar("delete from MELLETRO_ESTOQUE_P");
        Suporte_Teste.Executar("delete from MELLETRO_ESTOQUE_MENSAL");
        // The aliquot value 'IS' is text, so the stock routine fails when it tries to read it as a
        // number; the statement creates id 9290 or overwrites it.
        Suporte_Teste.Executar("update or insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_ID,PRODUTO_ALIQ_VALOR) values (9290,'IS') matching (PRODUTO_ALIQ_ID)");
        Suporte_Teste.Cadastrar_Produto(9290, "7891000929005", "COD9290", "SERVICO IS", 1.00);
        Suporte_Teste.Executar("update PRODUTOS set PRODUTO_ALIQ_ICMS=9290, PRODUTO_ATIVO='S' where PRODUTO_ID=9290");
        Set<Thread> antes = new HashSet<>(Thread.getAllStackTraces().keySet());
        try {
            Class_Rotina_Atualiza_Estoque.Thread();
            Suporte_Teste.Esperar(antes);
        } finally {
            // The product is set inactive in finally, so later stock routines leave it out.
            Suporte_Teste.Executar("update PRODUTOS set PRODUTO_ATIVO='N' where PRODUTO_ID=9290");
        }
        assertTrue(Suporte_Teste.Mensagem("NumberFormatException", 1000), Suporte_Teste.MENSAGENS.toString());
        // After the failure no monthly row remains: the month's stock is written whole or not at
        // all.
        assertEquals(0, Numero("select count(*) from MELLETRO_ESTOQUE_MENSAL"));
        // Run again with the product inactive, the routine must write one ESTOQUE_P row for every
        // counted product.
        Class_Rotina_Atualiza_Estoque.Thread();
        Suporte_Teste.Esperar(antes);
        assertEquals(Numero("select count(*) from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTO_UND=PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTO_ALIQ_ICMS=PRODUTO_ALIQ_ID where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"),
                Numero("select count(*) from MELLETRO_ESTOQUE_P"));
    }

    /** 5 estoques mensais sem envio bloqueiam a venda; Transmitir Arquivos do Menu Fiscal envia e libera. */
    @Test
    public void envios_pendentes_bloqueiam_e_transmitir_arquivos_libera() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // i from 1 to 5 fills the single-digit month of the fixed date, giving five distinct
            // unsent months.
            int id = Numero("insert into MELLETRO_ESTOQUE_MENSAL (MELLETRO_ESTOQUE_MENSAL_DATA,MELLETRO_ESTOQUE_MENSAL_ENVIADO) values(?,'N') returning MELLETRO_ESTOQUE_MENSAL_ID",
                    java.sql.Date.valueOf("2001-0" + i + "-28"));
            // Each month gets one product row, so it has something to send.
            Suporte_Teste.Executar("insert into MELLETRO_ESTOQUE_P (MELLETRO_ESTOQUE_ID,MELLETRO_ESTOQUE_P_DESC,MELLETRO_ESTOQUE_P_GTIN,MELLETRO_ESTOQUE_P_CEST,MELLETRO_ESTOQUE_P_NCM,MELLETRO_ESTOQUE_P_COD,"
                    + "MELLETRO_ESTOQUE_P_QNT,MELLETRO_ESTOQUE_P_QNT_AQ,MELLETRO_ESTOQUE_P_UN,MELLETRO_ESTOQUE_P_VUNI,MELLETRO_ESTOQUE_P_VAQ,MELLETRO_ESTOQUE_P_ICMS_F,MELLETRO_ESTOQUE_P_BC_ST,"
                    + "MELLETRO_ESTOQUE_P_VAL_ST,MELLETRO_ESTOQUE_P_ST,MELLETRO_ESTOQUE_P_ALIQ,MELLETRO_ESTOQUE_P_ISARRED,MELLETRO_ESTOQUE_P_IPPT,MELLETRO_ESTOQUE_P_SIT_EST)"
                    + " values(?,'Pão de forma','7891000100103','1706000','19059090','9701',-3,10,'UN',10,100,18,0,0,'Tributado pelo ICMS',18,'false','Terceiros','Negativo')", id);
        }
        Interface_Vendas.txt_produto_busca.setText("7891000920105");
        Class_Busca_Direta_Produto.Buscar_Produto();
        // With five months pending, Buscar_Produto adds no line to the sale table.
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());

        // Transmitir Arquivos sends the pending months to the server started in Iniciar.
        Menu("Transmitir Arquivos");

        assertEquals(0, Numero("select count(*) from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_ENVIADO='N'"), Suporte_Teste.MENSAGENS.toString());
        // A sale that closes afterwards shows the block has been lifted.
        Vender("", "", 1, "Dinheiro", 10.0, "7891000920105");
    }

    /** J2 de cupom com NF e quantidade de 3 decimais confere com o hash nos Registros. */
    @Test
    public void J2_com_quantidade_de_tres_decimais_confere_com_o_hash() throws Exception {
        // "1234*" gives 1.234 units of the 10.00 product, paid 12.34, on a sale with NF series 1
        // number 4321.
        Vender("1", "4321", 1, "Dinheiro", 12.34, "1234*7891000920105");
        assertEquals(1.234, ((Number) Suporte_Teste.Valor("select MELLETRO_J2_QNT from MELLETRO_REGISTROS_J2 where MELLETRO_J2_NUMERO_NOTA='4321'")).doubleValue(), 0.0001);
        Menu("Registros do PAF-ECF", "REGISTROS_J2.TXT", HOJE, HOJE, "");
        String j2 = Assinado("REGISTROS_J2.TXT").stream().filter(l -> l.startsWith("J2") && l.contains("0000004321")).findFirst().orElseThrow();
        // The quantity is written as 0001234, with the three decimals implied, followed by the
        // unit UN.
        assertTrue(j2.contains("0001234UN"), j2);
        assertFalse(j2.contains("?"), j2);
        // total liquido do item (1,234 x 10,00) gravado e escrito uma vez so
        assertEquals(12.34, ((Number) Suporte_Teste.Valor("select MELLETRO_J2_TOTAL_LIQUIDO from MELLETRO_REGISTROS_J2 where MELLETRO_J2_NUMERO_NOTA='4321'")).doubleValue(), 0.001);
        // After the unit: 10.00 as 00001000 in cents, two 8-digit fields of zeros, then the
        // 1234-cent total padded to 14 digits.
        assertTrue(j2.contains("0001234UN 00001000" + "00000000" + "00000000" + "00000000001234"), j2);
    }

    /** Empresa sem inscricao municipal e cliente com documento sem digitos, com NF: U1, R04, J1 e Z4 saem com zeros. */
    @Test
    public void Registros_sem_inscricao_municipal_nem_digitos_no_documento_do_cliente() throws Exception {
        // The IM is saved and written back in finally, then the terminal is reloaded so later
        // tests use it again.
        Object im = Suporte_Teste.Valor("select EMPRESA_IM from INF_EMPRESA");
        Suporte_Teste.Executar("update INF_EMPRESA set EMPRESA_IM=''");
        Interface_Vendas.txt_cliente_cpf.setText("NAO INFORMADO");
        try {
            // Reloading makes the terminal pick up the empty IM before the sale.
            Class_Variaveis_PAF_ECF.Carregar_Terminal();
            Vender("1", "4322", 1, "Dinheiro", 10.0, "7891000920105");
            Menu("Registros do PAF-ECF", "REGISTROS_U1.TXT", HOJE, HOJE, "");
            Menu("Vendas Identificadas pelo CPF/CNPJ", HOJE, HOJE, "");
        } finally {
            Interface_Vendas.txt_cliente_cpf.setText("");
            Suporte_Teste.Executar("update INF_EMPRESA set EMPRESA_IM=?", im);
            Class_Variaveis_PAF_ECF.Carregar_Terminal();
        }
        List<String> linhas = Assinado("REGISTROS_U1.TXT");
        // U1 holds the CNPJ, then the IE zero-padded to 14 digits, then 14 zeros in place of the
        // missing IM; parseLong requires IE_SYS to be all digits.
        assertTrue(linhas.get(0).startsWith("U1" + Class_Variaveis_PAF_ECF.CNPJ_SYS + String.format("%014d", Long.parseLong(Class_Variaveis_PAF_ECF.IE_SYS)) + "00000000000000"), linhas.get(0));
        // J1 carries 14 zeros for the customer document with no digits, followed by NF 4322 padded
        // to 10 digits.
        assertTrue(linhas.stream().anyMatch(l -> l.startsWith("J1") && l.contains("00000000000000" + "0000004322")), Suporte_Teste.MENSAGENS + " " + linhas);
        List<String> z = Assinado("Vendas_Identificadas_CPF_CNPJ.txt");
        // A Z4 line with a zero document and no "null" text must be present, together with the Z9
        // closing line.
        assertTrue(z.stream().anyMatch(l -> l.startsWith("Z400000000000000") && !l.contains("null")) && z.stream().anyMatch(l -> l.startsWith("Z9")), Suporte_Teste.MENSAGENS + " " + z);
    }

    /** OpenSSL que falha (chave danificada) ou que nao esta instalado: o arquivo nao e dado como assinado e o programa segue. */
    @Test
    public void Assinatura_que_falha_nao_e_dada_como_feita() throws Exception {
        // The key is saved first, and both it and OPENSSL are restored in finally, so later
        // signatures work.
        byte[] chave = Files.readAllBytes(Paths.get("private.key"));
        String openssl = Class_Variaveis_PAF_ECF.OPENSSL;
        try {
            // A damaged key makes openssl fail; the second call then points OPENSSL at a path
            // where nothing is installed.
            Files.write(Paths.get("private.key"), "chave danificada".getBytes());
            Menu("Vendas Identificadas pelo CPF/CNPJ", HOJE, HOJE, "529.982.247-25");
            Files.write(Paths.get("private.key"), chave);
            Class_Variaveis_PAF_ECF.OPENSSL = "/nao/instalado/openssl";
            Menu("Vendas Identificadas pelo CPF/CNPJ", HOJE, HOJE, "529.982.247-25");
        } finally {
            Files.write(Paths.get("private.key"), chave);
            Class_Variaveis_PAF_ECF.OPENSSL = openssl;
        }
        // Neither failure ends the program, and no success message is shown.
        assertNull(Suporte_Teste.SAIDA);
        assertFalse(Suporte_Teste.MENSAGENS.stream().anyMatch(m -> m.contains("gerado com sucesso")), Suporte_Teste.MENSAGENS.toString());
    }

    /** Pagamentos com acento somam na linha A2 do dia e R07 refeito nao duplica. */
    @Test
    public void Pagamento_com_acento_soma_no_a2_e_r07_refeito_nao_duplica() throws Exception {
        // Payment form 2 has an accented name; A2 and R07 store it without accents, as "Cartao de
        // Credito".
        Vender("", "", 2, "Cartão de Crédito", 10.0, "7891000920105");
        Vender("", "", 2, "Cartão de Crédito", 4.0, "7891000920204");
        String ccf = Class_MELLETRO.CCF().trim();
        // R07 is rebuilt for the last CCF, which must not add a second 4.00 row.
        Class_Atualiza_Registros_MELLETRO.UpdateRegisterR07(String.format("%06d", Integer.parseInt(ccf)));

        // Both card sales fall on one A2 line for the day: 10.00 + 4.00 = 14.00.
        assertEquals(1, Numero("select count(*) from MELLETRO_REGISTROS_A2 where MELLETRO_A2_MEIO_PGTO='Cartao de Credito'"));
        assertEquals(14.0, ((Number) Suporte_Teste.Valor("select MELLETRO_A2_VALOR from MELLETRO_REGISTROS_A2 where MELLETRO_A2_MEIO_PGTO='Cartao de Credito'")).doubleValue(), 0.001);
        assertEquals(1, Numero("select count(*) from MELLETRO_REGISTROS_R07 where MELLETRO_R07_MEIO_PGTO='Cartao de Credito' and MELLETRO_R07_VALOR_PAGO=4"));
        Menu("Registros do PAF-ECF", "REGISTROS_A2.TXT", HOJE, HOJE, "");
        List<String> linhas = Assinado("REGISTROS_A2.TXT");
        assertTrue(linhas.stream().anyMatch(l -> l.startsWith("A2") && l.contains("Cartao de Credito")), linhas.toString());
        // No '?' may appear in the A2, R07 or U1 lines, so each one matches its hash.
        assertFalse(linhas.stream().anyMatch(l -> (l.startsWith("A2") || l.startsWith("R07") || l.startsWith("U1")) && l.contains("?")), linhas.toString());
    }
}
