/*
 * Submits one monthly stock record to the SAT web service. EnvioXMLEstoque gets the signed XML
 * from Class_Gera_XML_Estoque.XML_Estoque and has the service validate it. It then zips the
 * estoque.xml file from the working directory and sends the zip's bytes. When the reply carries
 * processing code 0, it extracts the receipt number, writes the reply through SaveXML and marks
 * the row as sent. Validation, send and save all go through the JVM-wide SSL system properties set
 * just before the service client is created, so every call overwrites them for the whole process.
 */
package SAT.Estoque;

import SAT.Class_WS;
import SAT.Recepcao;
import SAT.RecepcaoSoap;

import banco_de_dados.Class_Conexao;

import com.sun.net.ssl.internal.ssl.Provider;

import java.awt.HeadlessException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import ellevo.Class_Certificado_Digital;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class Class_Envio_Xml_Estoque {

    /**
     * Returns true once the receipt is saved and the row is flagged as sent; outcomes are also
     * reported by dialogs.
     */
    public static boolean EnvioXMLEstoque(Integer estoque_id) {
        // Stays false on every path except the one where the reply is saved and the row update
        // runs without throwing.
        boolean info = false;
        String arquivoZIP;
        Recepcao ws;
        String xml = Class_Gera_XML_Estoque.XML_Estoque(estoque_id);
        // XML_Estoque returns "" when it catches an error; nothing is then validated or sent.
        if (!xml.isEmpty()) {
            // The zip name has one-second resolution (day_month_year_hourminutesecond), so two
            // sends within the same second reuse and overwrite the same file.
            SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy_HHmmss");
            arquivoZIP = "estoque_" + df.format(new Date()) + ".zip"; 
            try {
                URL url = new URL(Class_WS.WS_MELLETRO());
                String arquivoCacertsGeradoTodosOsEstados = "cacerts";
                // Loading the Windows store here makes a missing SunMSCAPI provider or a wrong PIN
                // fail early as a caught exception, before any network call.
                KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
                ks.load(null, Class_Certificado_Digital.Senha_PIN().toCharArray());
                String alias = Class_Certificado_Digital.Certificado_Digital();
                // Client certificate comes from the Windows store; server trust from the local cacerts file
                System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
                Security.addProvider(new Provider());
                System.setProperty("javax.net.ssl.keyStoreProvider", "SunMSCAPI");
                System.setProperty("javax.net.ssl.keyStoreType", "Windows-MY");
                // Clearing the file-based key store settings leaves the Windows-MY type in charge
                // of the client key. The PIN is then set again from Class_Certificado_Digital on
                // each call.
                System.clearProperty("javax.net.ssl.keyStore");
                System.clearProperty("javax.net.ssl.keyStorePassword");
                System.clearProperty("javax.net.ssl.trustStore");
                System.setProperty("javax.net.ssl.keyStoreAlias", alias);
                System.setProperty("javax.net.ssl.keyStorePassword", Class_Certificado_Digital.Senha_PIN());
                System.setProperty("javax.net.ssl.trustStoreType", "JKS");
                // The relative name resolves against the process working directory, so cacerts
                // must sit where the application is started.
                System.setProperty("javax.net.ssl.trustStore", arquivoCacertsGeradoTodosOsEstados);
                // The client is created only after the properties are set, because the default SSL
                // context reads these properties when it is first initialised.
                ws = new Recepcao(url);
                RecepcaoSoap porta = ws.getRecepcaoSoap();
                String validar = porta.validar(true, true, xml);
                // The reply must match this exact text. Any other wording, including a success
                // message phrased differently, falls to the error dialog below.
                if (validar.equals("XML validado com sucesso")) {
                    final int BUFFER = 4096;
                    byte data[] = new byte[BUFFER];
                    // The raw stream is closed through the ZipOutputStream chain when the
                    // try-with-resources block ends.
                    FileOutputStream destino = new FileOutputStream(new File(arquivoZIP));
                    try (ZipOutputStream saida = new ZipOutputStream(new BufferedOutputStream(destino))) {
                        File file = new File("estoque.xml");
                        FileInputStream streamDeEntrada = new FileInputStream(file);
                        try (BufferedInputStream origem = new BufferedInputStream(streamDeEntrada, BUFFER)) {
                            saida.putNextEntry(new ZipEntry(file.getName()));
                            int cont;
                            // Copies the file in chunks of up to 4096 bytes. The last read returns
                            // the remainder, for example 1000 bytes of a 9192-byte file.
                            while ((cont = origem.read(data, 0, BUFFER)) != -1) {
                                saida.write(data, 0, cont);
                            }
                        }
                    }
                    // The zip is read only after its try block has closed it, so the archive's
                    // trailing directory has already been written.
                    String result = porta.enviar(getBytes(new File(arquivoZIP)));
                    if (result.contains("<SituacaoProcessamentoCodigo>0</SituacaoProcessamentoCodigo>")) {
                        // For a reply containing <Recibo>123</Recibo>, the substring runs from
                        // "<Recibo>" up to "</Recibo>", giving "<Recibo>123", and replace leaves
                        // "123".
                        String recibo = result.substring(result.indexOf("<Recibo>"), result.indexOf("</Recibo>")).replace("<Recibo>", "");
                        // The row is flagged only after the receipt file is written. If SaveXML
                        // returns false, the row stays unflagged and the method returns false.
                        if (SaveXML(result, recibo)) {
                            try (Connection conn = Class_Conexao.GetConnection();
                                PreparedStatement Pstmt = conn.prepareStatement("update MELLETRO_ESTOQUE_MENSAL set MELLETRO_ESTOQUE_MENSAL_ENVIADO=? where MELLETRO_ESTOQUE_MENSAL_ID='" + estoque_id + "'")) {
                                Pstmt.setString(1, "S");
                                Pstmt.executeUpdate();
                            }
                            JOptionPane.showMessageDialog(null, "Recibo recibo_estoque_" + recibo + ".xml salvo com sucesso no diretório (Recibos dos Arquivos com Informações do Estoque Mensal do Estabelecimento)");
                            info = true;
                        }
                    } else {
                        // Shows only the text between the Mensagem tags when a closing tag exists,
                        // and otherwise the whole reply.
                        String msgm = result.contains("</Mensagem>") ? result.substring(result.indexOf("<Mensagem>"), result.indexOf("</Mensagem>")).replace("<Mensagem>", "") : result;
                        JOptionPane.showMessageDialog(null, "Recibo não gerado -> " + msgm);
                    }
                    // The zip is removed whether or not processing succeeded. When validation
                    // fails, no zip was ever created.
                    File f = new File(arquivoZIP);
                    if (f.exists()) {
                        f.delete();
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Erro ao validar o XML -> " + validar);
                }
            } catch (HeadlessException | IOException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | SQLException e) {
                // arquivoZIP was assigned before the try block, so the catch can remove a partly
                // written zip.
                File f = new File(arquivoZIP);
                if (f.exists()) {
                    f.delete();
                }
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, e.toString());
            }
        }
        return info;
    }

    /**
     * Writes the web service reply as recibo_estoque_<recibo>.xml into the receipts folder,
     * created if missing; returns false on any error.
     */
    private static boolean SaveXML(String xml, String recibo) {
        boolean info = true;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // Any reply that contains a DOCTYPE is rejected with a SAXException, so the method
            // reports it and returns false.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // getBytes uses the platform default charset, which must match the reply's actual
            // encoding for the parse to succeed.
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
            DOMSource source = new DOMSource(doc);
            // mkdirs creates the folder relative to the working directory and does nothing when
            // the folder already exists.
            new File("Recibos dos Arquivos com Informações do Estoque Mensal do Estabelecimento").mkdirs();
            try (FileOutputStream arquivo = new FileOutputStream("Recibos dos Arquivos com Informações do Estoque Mensal do Estabelecimento/recibo_estoque_" + recibo + ".xml")) {
                StreamResult result = new StreamResult(arquivo);
                StringWriter writer = new StringWriter();
                Transformer trans = TransformerFactory.newInstance().newTransformer();
                trans.transform(new DOMSource(doc), new StreamResult(writer));
                // Serialises the parsed reply into the receipt file named after the receipt
                // number.
                trans.transform(source, result);
            }
        } catch (IOException | ParserConfigurationException | TransformerException | SAXException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Sizes the buffer from file.length() and fills it with a single read. On an IOException it
     * shows a dialog and still returns the buffer, which then holds zeros.
     */
    public static byte[] getBytes(File file) {
        int len = (int) file.length();
        byte sendBuf[] = new byte[len];
        FileInputStream inFile = null;
        try {
            inFile = new FileInputStream(file);
            inFile.read(sendBuf, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        } finally {
            if (inFile != null) {
                try {
                    inFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sendBuf;
    }
}
