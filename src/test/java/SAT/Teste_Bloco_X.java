/*
 * Integration tests that seed Reducao Z and monthly stock rows, run the real senders, and check
 * three things: the sent flag, the receipt folder and the XML written to the working directory.
 * Iniciar creates a PKCS12 test keystore with keytool when it is missing, points pdv.certificado
 * at it and registers Provedor_SunMSCAPI. It then starts Servidor_Recepcao on a free port and
 * points both web-service URL columns at it. Parar stops the server, writes the saved homologation
 * URL back into both columns and deletes the rows the tests inserted, found by their fixed dates
 * and ids.
 */
package SAT;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SAT.Estoque.Class_Envio_Xml_Estoque;
import SAT.ReducaoZ.Class_Envio_Xml_RedZ;

import bloco_x.Provedor_SunMSCAPI;
import bloco_x.Servidor_Recepcao;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import suporte.Suporte_Teste;
import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Bloco X: XML da Reducao Z e do estoque mensal assinados, validados e enviados ao substituto
 * do web service Recepcao, com o certificado no substituto do repositorio Windows-MY.
 */
public class Teste_Bloco_X {

    /**
     * Context path the local server answers on and suffix of the URL written into the database;
     * the tampering test removes and recreates the context at this same path.
     */
    static final String CAMINHO = "/wsDfeSiv/Recepcao.asmx";
    /**
     * Folder names whose entries Recibos counts; each test deletes its folder before sending, so a
     * count of 1 means exactly one receipt from that run.
     */
    static final String RECIBOS_Z = "Recibos dos Arquivos com Informações da Redução Z do PAF-ECF";
    static final String RECIBOS_ESTOQUE = "Recibos dos Arquivos com Informações do Estoque Mensal do Estabelecimento";
    static HttpServer servidor;
    /**
     * Homologation URL read before the override; Parar writes this one value into both the
     * production and homologation columns.
     */
    static Object endereco_semeado;

    @BeforeAll
    public static void Iniciar() throws Exception {
        Suporte_Teste.Preparar();
        Suporte_Teste.Registrar_Terminal();
        // Loads the terminal settings, including SYSTEM_ID, which the inserts below use as the
        // terminal column.
        Class_Variaveis_PAF_ECF.Carregar_Terminal();
        // certificado de teste (alias e PIN da linha semeada em CERTIFICADO_DIGITAL)
        if (!new File("pdv_teste.p12").exists()) {
            // Runs keytool from the running JDK's java.home, so no PATH entry is needed; it makes
            // a 2048-bit RSA key under alias pdv with store password 123456, valid for 3650 days.
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-storetype", "PKCS12",
                    "-keystore", "pdv_teste.p12", "-storepass", "123456", "-alias", "pdv", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=PDV EXEMPLO COMERCIO LTDA:12345678000195").inheritIO().start();
            // inheritIO shows keytool's output, and a nonzero exit fails the whole class before
            // any test runs.
            assertEquals(0, p.waitFor());
        }
        // The keystore is created only when missing, so later runs reuse the same file.
        System.setProperty("pdv.certificado", "pdv_teste.p12");
        // addProvider appends at the lowest priority, so providers already registered are tried
        // first for the same algorithm or store type.
        Security.addProvider(new Provedor_SunMSCAPI());
        // Port 0 lets the OS choose a free port; the next line reads the real port back from
        // getAddress.
        servidor = Servidor_Recepcao.Iniciar(0);
        String url = "http://localhost:" + servidor.getAddress().getPort() + CAMINHO;
        endereco_semeado = Suporte_Teste.Valor("select MELLETRO_WS_HOMOLOGACAO from MELLETRO_WEB_SERVICES");
        // Both columns get the same local URL, so the senders reach the test server in either
        // environment.
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?", url, url);
    }

    @AfterAll
    public static void Parar() throws Exception {
        servidor.stop(0);
        Suporte_Teste.Executar("update MELLETRO_WEB_SERVICES set MELLETRO_WS_PRODUCAO=?, MELLETRO_WS_HOMOLOGACAO=?", endereco_semeado, endereco_semeado);
        // as linhas dos testes saem (nao tem os registros/hashes que os drivers gravam junto)
        for (String sql : new String[]{
            "delete from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID in (select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_DATA_MOV='2001-03-02')",
            "delete from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_DATA_MOV='2001-03-02'",
            "delete from MELLETRO_ESTOQUE_P where MELLETRO_ESTOQUE_ID in (select MELLETRO_ESTOQUE_MENSAL_ID from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_DATA='2001-02-28')",
            "delete from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_DATA in ('2001-01-31','2001-02-28')",
            "delete from VENDAS_PRODUTOS where VENDA_PRODUTO_ID=9701",
            "delete from VENDAS where VENDA_DATA='2001-03-02 10:00:00'",
            "delete from PRODUTOS where PRODUTO_ID=9701"}) {
            // Child rows (totalizers, stock products, sale items) are deleted before their parent
            // rows, and the product row goes last.
            Suporte_Teste.Executar(sql);
        }
    }

    @BeforeEach
    public void Limpar() throws Exception {
        // Runs before every test as well as once in Iniciar, so each test starts from the same
        // Suporte_Teste state.
        Suporte_Teste.Preparar();
    }

    /** Reducao Z gravada como os drivers do ECF gravam, com dois totalizadores. */
    static int Reducao_Z(String crz) throws Exception {
        // The movement date is fixed at 2001-03-02, which Parar uses to delete the row. The CRZ is
        // stored exactly as passed, so each test uses its own value ("0001", "0002", "Z1"). The id
        // comes back as Number because the driver's type for it is not fixed.
        int id = ((Number) Suporte_Teste.Valor("insert into MELLETRO_REDUCAOZ (MELLETRO_REDUCAOZ_TERMINAL,MELLETRO_REDUCAOZ_DATA_MOV,MELLETRO_REDUCAOZ_CRZ,MELLETRO_REDUCAOZ_COO,"
                + "MELLETRO_REDUCAOZ_CRO,MELLETRO_REDUCAOZ_VENDA_BRUTA,MELLETRO_REDUCAOZ_GT,MELLETRO_REDUCAOZ_DATA) values(?,?,?,?,?,?,?,?) returning MELLETRO_REDUCAOZ_ID",
                Class_Variaveis_PAF_ECF.SYSTEM_ID, Date.valueOf("2001-03-02"), crz, "000123", "001", 25.5, 1234.5, Timestamp.valueOf("2001-03-02 18:00:00"))).intValue();
        // The two totalizers, 20.0 and 5.5, add up to the 25.5 stored as VENDA_BRUTA.
        Suporte_Teste.Executar("insert into MELLETRO_REDUCAOZ_TOT (MELLETRO_REDUCAOZ_ID,MELLETRO_REDUCAOZ_TOT_CRZ,MELLETRO_REDUCAOZ_TOT_CODIGO,MELLETRO_REDUCAOZ_TOT_VALOR) values(?,?,?,?)", id, crz, "01T1800", 20.0);
        Suporte_Teste.Executar("insert into MELLETRO_REDUCAOZ_TOT (MELLETRO_REDUCAOZ_ID,MELLETRO_REDUCAOZ_TOT_CRZ,MELLETRO_REDUCAOZ_TOT_CODIGO,MELLETRO_REDUCAOZ_TOT_VALOR) values(?,?,?,?)", id, crz, "F1", 5.5);
        return id;
    }

    static void Apagar(String pasta) throws Exception {
        if (Files.exists(Paths.get(pasta))) {
            try (Stream<Path> arquivos = Files.walk(Paths.get(pasta))) {
                // Reverse order puts each child path before its parent, so files are deleted
                // before their folders; a missing folder is a no-op.
                arquivos.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    static long Recibos(String pasta) throws Exception {
        // Files.list is not recursive and throws if the folder is missing, so a send that creates
        // no receipt folder fails here.
        try (Stream<Path> arquivos = Files.list(Paths.get(pasta))) {
            return arquivos.count();
        }
    }

    @Test
    public void reducao_z_assinada_validada_enviada_e_marcada() throws Exception {
        // "update or insert" makes the product seed repeatable, and the accented description lets
        // the test check how it is written to the XML.
        Suporte_Teste.Executar("update or insert into PRODUTOS (PRODUTO_ID,PRODUTO_BARRAS,PRODUTO_DESCRICAO,PRODUTO_UND,PRODUTO_ALIQ_ICMS,PRODUTO_NCM,PRODUTO_CEST) values(9701,'7891000100103','Pão de forma',2,6,'19059090','1706000')");
        // The sale is on the same day as the Reducao Z movement date, 2001-03-02; its one item is
        // 2 × 10 = 20.
        int venda = ((Number) Suporte_Teste.Valor("insert into VENDAS (VENDA_TERMINAL,VENDA_MELLETRO_COO,VENDA_DATA,VENDA_SITUACAO) values(?,?,?,'AUT') returning VENDA_ID",
                Class_Variaveis_PAF_ECF.SYSTEM_ID, "000122", Timestamp.valueOf("2001-03-02 10:00:00"))).intValue();
        Suporte_Teste.Executar("insert into VENDAS_PRODUTOS (VENDA_ID,VENDA_PRODUTO_ID,VENDA_PROD_QNT,VENDA_PROD_VAL_UNI,VENDA_PROD_SUB_TOTAL,VENDA_PROD_MELLETRO_TOTALIZADOR) values(?,9701,2,10,20,'18')", venda);
        int id = Reducao_Z("0001");
        Apagar(RECIBOS_Z);

        assertTrue(Class_Envio_Xml_RedZ.EnvioXMLRedZ(id), Suporte_Teste.MENSAGENS.toString());

        assertEquals("S", Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_ENVIADO from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", id));
        assertTrue(Suporte_Teste.Mensagem("salvo com sucesso", 5000), Suporte_Teste.MENSAGENS.toString());
        assertEquals(1, Recibos(RECIBOS_Z));
        String xml = Files.readString(Paths.get("reducaoz.xml"));
        // The description was stored as "Pão de forma" but is expected unaccented in the XML.
        assertTrue(xml.contains("<CodigoProprio>9701</CodigoProprio>") && xml.contains("<Descricao>Pao de forma</Descricao>"), xml);
        // The Signature element must be the last child of the ReducaoZ root.
        assertTrue(xml.endsWith("</Signature></ReducaoZ>"), xml);
    }

    @Test
    public void estoque_mensal_assinado_validado_enviado_e_marcado() throws Exception {
        int id = ((Number) Suporte_Teste.Valor("insert into MELLETRO_ESTOQUE_MENSAL (MELLETRO_ESTOQUE_MENSAL_DATA) values('2001-02-28') returning MELLETRO_ESTOQUE_MENSAL_ID")).intValue();
        // Quantity -3 with situation 'Negativo' is the case the XML check below covers.
        Suporte_Teste.Executar("insert into MELLETRO_ESTOQUE_P (MELLETRO_ESTOQUE_ID,MELLETRO_ESTOQUE_P_DESC,MELLETRO_ESTOQUE_P_GTIN,MELLETRO_ESTOQUE_P_CEST,MELLETRO_ESTOQUE_P_NCM,MELLETRO_ESTOQUE_P_COD,"
                + "MELLETRO_ESTOQUE_P_QNT,MELLETRO_ESTOQUE_P_QNT_AQ,MELLETRO_ESTOQUE_P_UN,MELLETRO_ESTOQUE_P_VUNI,MELLETRO_ESTOQUE_P_VAQ,MELLETRO_ESTOQUE_P_ICMS_F,MELLETRO_ESTOQUE_P_BC_ST,"
                + "MELLETRO_ESTOQUE_P_VAL_ST,MELLETRO_ESTOQUE_P_ST,MELLETRO_ESTOQUE_P_ALIQ,MELLETRO_ESTOQUE_P_ISARRED,MELLETRO_ESTOQUE_P_IPPT,MELLETRO_ESTOQUE_P_SIT_EST)"
                + " values(?,'Pão de forma','7891000100103','1706000','19059090','9701',-3,10,'UN',10,100,18,0,0,'Tributado pelo ICMS',18,'false','Terceiros','Negativo')", id);
        Apagar(RECIBOS_ESTOQUE);

        Class_Envio_Xml_Estoque.EnvioXMLEstoque(id);

        assertEquals("S", Suporte_Teste.Valor("select MELLETRO_ESTOQUE_MENSAL_ENVIADO from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_ID=?", id));
        assertTrue(Suporte_Teste.Mensagem("salvo com sucesso", 5000), Suporte_Teste.MENSAGENS.toString());
        assertEquals(1, Recibos(RECIBOS_ESTOQUE));
        String xml = Files.readString(Paths.get("estoque.xml"));
        // String.format uses the default locale, so the decimal separator matches; the stored -3
        // is expected as 0.
        assertTrue(xml.contains("<DataReferencia>2001-02-28</DataReferencia>") && xml.contains("<Quantidade>" + String.format("%.03f", 0.0) + "</Quantidade>"), xml);

        // mes sem produtos no estoque
        int vazio = ((Number) Suporte_Teste.Valor("insert into MELLETRO_ESTOQUE_MENSAL (MELLETRO_ESTOQUE_MENSAL_DATA) values('2001-01-31') returning MELLETRO_ESTOQUE_MENSAL_ID")).intValue();
        Class_Envio_Xml_Estoque.EnvioXMLEstoque(vazio);
        assertEquals("S", Suporte_Teste.Valor("select MELLETRO_ESTOQUE_MENSAL_ENVIADO from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_ID=?", vazio), Suporte_Teste.MENSAGENS.toString());
    }

    /** O arquivo zipado difere do XML validado (alterado depois de assinado): o fisco recusa. */
    @Test
    public void Xml_alterado_depois_de_assinado_e_recusado_e_fica_pendente() throws Exception {
        int id = Reducao_Z("0002");
        Path arquivo = Paths.get("reducaoz.xml");
        servidor.removeContext(CAMINHO);
        // Wraps the normal handler: on the Validar call it rewrites the CRZ in reducaoz.xml after
        // that request has left, so the file zipped afterwards differs from the one validated.
        // String.valueOf turns a missing header into "null" rather than throwing.
        servidor.createContext(CAMINHO, troca -> {
            if (String.valueOf(troca.getRequestHeaders().getFirst("SOAPAction")).contains("Validar")) {
                Files.writeString(arquivo, Files.readString(arquivo).replace("<CRZ>0002</CRZ>", "<CRZ>0003</CRZ>"));
            }
            Servidor_Recepcao.Atender(troca);
        });
        try {
            Class_Envio_Xml_RedZ.EnvioXMLRedZ(id);
        } finally {
            servidor.removeContext(CAMINHO);
            servidor.createContext(CAMINHO, Servidor_Recepcao::Atender);
        }
        assertTrue(Suporte_Teste.Mensagem("Recibo não gerado -> Assinatura digital invalida", 5000), Suporte_Teste.MENSAGENS.toString());
        assertEquals("N", Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_ENVIADO from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", id));
    }

    /** A geracao falha (CRZ ilegivel) e devolve "": nada e validado nem enviado. */
    @Test
    public void Geracao_que_falha_nao_envia_xml_vazio() throws Exception {
        // "Z1" is a CRZ that generation cannot read.
        int id = Reducao_Z("Z1");

        Class_Envio_Xml_RedZ.EnvioXMLRedZ(id);

        assertFalse(Suporte_Teste.MENSAGENS.isEmpty());
        // No message mentions "validar", which shows the flow stopped before validation.
        assertFalse(Suporte_Teste.MENSAGENS.toString().contains("validar"), Suporte_Teste.MENSAGENS.toString());
        assertEquals("N", Suporte_Teste.Valor("select MELLETRO_REDUCAOZ_ENVIADO from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID=?", id));
    }
}
