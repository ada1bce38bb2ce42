/*
 * Sends a reduction Z report to the tax web service. EnvioXMLRedZ builds the XML with
 * Class_Gera_XML_RedZ, sets JVM-wide SSL properties so the client certificate comes from the
 * Windows certificate store and the trust store from a JKS file, and has the service validate the
 * XML. It then zips reducaoz.xml from the working directory, sends the zip bytes read by getBytes,
 * and on acceptance hands the reply to SaveXML before flagging the database row as sent. Failures
 * surface as Swing dialogs, not exceptions, so callers rely only on the boolean result.
 */
package SAT.ReducaoZ;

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

/**
 * envio do xml redução Z para o fisco
 * 
 */

public class Class_Envio_Xml_RedZ {

    /**
     * This validates the reduction Z XML, zips it, sends it and, on success, saves the receipt and
     * marks the record as sent, and only then returns true. Every failure path shows a dialog
     * instead of throwing.
     */
    public static boolean EnvioXMLRedZ(Integer redz_id) {

        // Stays false unless the receipt file is saved and the row update runs without throwing.
        boolean info = false;

        // An empty result (generation failed) skips the whole send, and the method then returns
        // its initial value.
        String xml = Class_Gera_XML_RedZ.XML_RedZ(redz_id);

        if (!xml.isEmpty()) {

            // Day, month, year and time down to the second go into the zip name, so sends in
            // different seconds get different files in the working directory.
            SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy_HHmmss");

            final String fileName = "reducaoz_" + df.format(new Date()) + ".zip";

            try {

                URL url = new URL(Class_WS.WS_MELLETRO());

                String arquivoCacertsGeradoTodosOsEstados = "cacerts";

                // Windows-MY through SunMSCAPI opens the current user's Windows certificate store,
                // so this only works where that provider exists.
                KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");

                ks.load(null, Class_Certificado_Digital.Senha_PIN().toCharArray());

                String alias = Class_Certificado_Digital.Certificado_Digital();

                // These are system properties, so they affect every later SSL connection in the
                // whole JVM, not just this call.
                System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
                Security.addProvider(new Provider());
                System.setProperty("javax.net.ssl.keyStoreProvider", "SunMSCAPI");
                System.setProperty("javax.net.ssl.keyStoreType", "Windows-MY");

                // Clearing the path properties first removes any key or trust store file set
                // earlier, so a stale path is not combined with the Windows store type set above.
                System.clearProperty("javax.net.ssl.keyStore");
                System.clearProperty("javax.net.ssl.keyStorePassword");

                System.clearProperty("javax.net.ssl.trustStore");

                // The alias from Class_Certificado_Digital chooses which certificate in the
                // Windows store authenticates the client.
                System.setProperty("javax.net.ssl.keyStoreAlias", alias);/*ALIAS da private key para
                 autenticar no servidor*/
                System.setProperty("javax.net.ssl.keyStorePassword", Class_Certificado_Digital.Senha_PIN());

                System.setProperty("javax.net.ssl.trustStoreType", "JKS");
                // A bare relative name, so the cacerts file is looked up in the process's working
                // directory.
                System.setProperty("javax.net.ssl.trustStore", arquivoCacertsGeradoTodosOsEstados);

                Recepcao ws = new Recepcao(url);

                RecepcaoSoap porta = ws.getRecepcaoSoap();
                // Only this exact success text lets the send go on; any other reply is shown as-is
                // in the dialog in the else branch.
                String validar = porta.validar(true, true, xml);

                if (validar.equals("XML validado com sucesso")) {

                    // Copies the file into the zip in 4096-byte chunks; read returns -1 at end of
                    // file, which ends the loop.
                    final int BUFFER = 4096;

                    FileOutputStream destino = new FileOutputStream(new File(fileName));
                    byte data[] = new byte[BUFFER];

                    try (ZipOutputStream saida = new ZipOutputStream(new BufferedOutputStream(destino))) {

                        // The zip content is read from reducaoz.xml on disk, not from the xml
                        // string, so that file must exist when this runs.
                        File file = new File("reducaoz.xml");

                        FileInputStream streamDeEntrada = new FileInputStream(file);

                        try (BufferedInputStream origem = new BufferedInputStream(streamDeEntrada, BUFFER)) {

                            saida.putNextEntry(new ZipEntry(file.getName()));
                            int cont;
                            while ((cont = origem.read(data, 0, BUFFER)) != -1) {
                                saida.write(data, 0, cont);
                            }
                        }
                    }

                    String result = porta.enviar(getBytes(new File(fileName)));

                    // Acceptance is detected by plain text matching of processing code 0 in the
                    // raw reply, without parsing it as XML.
                    if (result.contains("<SituacaoProcessamentoCodigo>0</SituacaoProcessamentoCodigo>")) {

                        // For a reply holding <Recibo>123</Recibo>, the substring runs from the
                        // opening tag up to the closing one, giving "<Recibo>123", and removing
                        // the tag leaves "123".
                        String recibo = result.substring(result.indexOf("<Recibo>"), result.indexOf("</Recibo>")).replace("<Recibo>", "");

                        // The row is flagged as sent only after the receipt file is written; if
                        // SaveXML fails, the flag stays unchanged and false is returned.
                        if (SaveXML(result, recibo)) {

                            // try-with-resources closes both the statement and the connection,
                            // even when the update throws.
                            try (Connection conn = Class_Conexao.GetConnection(); 
                                    PreparedStatement Pstmt = conn.prepareStatement("update MELLETRO_REDUCAOZ set MELLETRO_REDUCAOZ_ENVIADO=? where MELLETRO_REDUCAOZ_ID='" + redz_id + "'")) {
                                
                                Pstmt.setString(1, "S");
                                Pstmt.executeUpdate();                              
                            }                        
                            
                            JOptionPane.showMessageDialog(null, "Recibo recibo_reducaoz_" + recibo + ".xml salvo com sucesso no diretório (Recibos dos Arquivos com Informações da Redução Z do PAF-ECF)");
                            info = true;
                        }
                    } else {

                        // The text of the Mensagem tag is taken with the same substring technique
                        // to explain the rejection; a reply without it is shown whole.
                        String msgm = result.contains("</Mensagem>") ? result.substring(result.indexOf("<Mensagem>"), result.indexOf("</Mensagem>")).replace("<Mensagem>", "") : result;
                        JOptionPane.showMessageDialog(null, "Recibo não gerado -> " + msgm);
                    }

                    // The zip is only a temporary copy for the upload and is deleted whether or
                    // not the reply was accepted.
                    File f = new File(fileName);
                    if (f.exists()) {
                        f.delete();
                    }

                } else {

                    JOptionPane.showMessageDialog(null, "Erro ao validar o XML -> " + validar);
                }

            } catch (HeadlessException | IOException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | SQLException e) {

                // Removes any zip left from the failed attempt before the error is shown.
                File f = new File(fileName);
                if (f.exists()) {
                    f.delete();
                }
                JOptionPane.showMessageDialog(null, e.toString());
            }

        }

        return info;
    }

    /**
     * Parses the service reply into a DOM and writes it to recibo_reducaoz_<recibo>.xml in the
     * receipts directory. It returns false, after a dialog, when parsing or writing fails.
     */
    private static boolean SaveXML(String xml, String recibo) {

        boolean info = true;

        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // the response comes from the network: no DOCTYPE, so no external entities
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // getBytes() without a charset encodes the reply with the platform default encoding
            // before parsing.
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
            DOMSource source = new DOMSource(doc);
            // The receipts directory is created on the first receipt.
            new File("Recibos dos Arquivos com Informações da Redução Z do PAF-ECF").mkdirs();
            try (FileOutputStream arquivo = new FileOutputStream("Recibos dos Arquivos com Informações da Redução Z do PAF-ECF/recibo_reducaoz_" + recibo + ".xml")) {
                StreamResult result = new StreamResult(arquivo);
                StringWriter writer = new StringWriter();
                Transformer trans = TransformerFactory.newInstance().newTransformer();
                trans.transform(new DOMSource(doc), new StreamResult(writer));
                trans.transform(source, result);
            }

        } catch (IOException | ParserConfigurationException | TransformerException | SAXException e) {

            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }

        return info;
    }

    /**
     * Reads a whole file into an array whose size comes from file.length() cast to int. On an
     * IOException a dialog is shown and the array is still returned, unfilled.
     */
    public static byte[] getBytes(File file) {

        int len = (int) file.length();
        byte[] sendBuf = new byte[len];
        try (FileInputStream inFile = new FileInputStream(file)) {
            inFile.read(sendBuf, 0, len);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return sendBuf;
    }

}
