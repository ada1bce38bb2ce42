/*
 * Answers the program's Validar and Enviar calls on this machine with SOAP responses shaped like
 * the fisco's, built only from local checks on the XML and its signature.
 */
package bloco_x;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Substituto do web service Recepcao do Bloco X da Secretaria da Fazenda (wsDfeSiv/Recepcao.asmx,
 * SOAP 1.1, namespace http://tempuri.org/, porta RecepcaoSoap), que so existe no servidor do fisco.
 * GET devolve o WSDL; Validar confere se o XML esta bem formado e se a assinatura digital
 * (xmldsig envelopada, certificado em KeyInfo) confere; Enviar abre o zip, confere o XML da mesma
 * forma e responde uma Resposta com um Recibo novo e SituacaoProcessamentoCodigo 0 (aguardando).
 * O credenciamento do PAF-ECF e do ECF na base do fisco nao e conferido. Consultar e
 * ConsultarSituacaoPafEcf (que o programa nao chama) respondem uma falha SOAP.
 * Uso: java bloco_x.Servidor_Recepcao [porta]   (padrao 8089; iniciar.sh o inicia)
 */
public class Servidor_Recepcao {

    static final String TEMPURI = "http://tempuri.org/";
    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String VALIDADO = "XML validado com sucesso";
    private static final AtomicLong RECIBO = new AtomicLong(System.currentTimeMillis());

    public static void main(String[] args) throws IOException {
        HttpServer servidor = Iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Recepcao (Bloco X) em http://localhost:" + servidor.getAddress().getPort() + "/wsDfeSiv/Recepcao.asmx");
    }

    /** Inicia o servico na porta dada (0 = uma porta livre) e o devolve. */
    public static HttpServer Iniciar(int porta) throws IOException {
        // Bound to localhost over plain HTTP, so only programs on the same machine can reach it.
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.createContext("/wsDfeSiv/Recepcao.asmx", Servidor_Recepcao::Atender);
        servidor.start();
        return servidor;
    }

    /** Atende um pedido: GET = WSDL; POST = Validar ou Enviar (SOAP 1.1). */
    public static void Atender(HttpExchange troca) throws IOException {
        byte[] resposta;
        int status = 200;
        try {
            if (troca.getRequestMethod().equals("GET")) {
                resposta = Wsdl("http://" + troca.getRequestHeaders().getFirst("Host") + troca.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            } else {
                Element operacao = null;
                Node n = Ler(troca.getRequestBody().readAllBytes()).getElementsByTagNameNS(SOAP, "Body").item(0).getFirstChild();
                for (; n != null && operacao == null; n = n.getNextSibling()) {
                    operacao = n instanceof Element ? (Element) n : null;
                }
                String nome = operacao.getLocalName();
                String resultado;
                if (nome.equals("Validar")) {
                    // pValidarPafEcfEEcf, though declared in the WSDL, is never read, so a true
                    // value does not make this stub check the PAF-ECF or the ECF.
                    resultado = Validar(Boolean.parseBoolean(Parametro(operacao, "pValidarAssinaturaDigital")), Parametro(operacao, "pXml"));
                } else if (nome.equals("Enviar")) {
                    resultado = Enviar(Base64.getMimeDecoder().decode(Parametro(operacao, "pXmlZipado")));
                } else {
                    throw new IllegalArgumentException("Operacao " + nome + " nao disponivel neste substituto");
                }
                resposta = Envelope("<" + nome + "Response xmlns=\"" + TEMPURI + "\"><" + nome + "Result>" + Escapar(resultado) + "</" + nome + "Result></" + nome + "Response>");
            }
        } catch (Exception e) {
            status = 500;
            resposta = Envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + Escapar(String.valueOf(e)) + "</faultstring></soap:Fault>");
        }
        troca.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        troca.sendResponseHeaders(status, resposta.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(resposta);
        }
    }

    /** Devolve "XML validado com sucesso" ou o motivo da recusa. */
    static String Validar(boolean assinatura, String xml) {
        try {
            Document doc = Ler(xml.getBytes(StandardCharsets.UTF_8));
            String raiz = doc.getDocumentElement().getLocalName();
            // Only the root element's name is checked and no XML schema is applied, so a ReducaoZ
            // or Estoque with wrong or missing fields still passes.
            if (!raiz.equals("ReducaoZ") && !raiz.equals("Estoque")) {
                return "Elemento raiz " + raiz + " nao e ReducaoZ nem Estoque";
            }
            String erro = assinatura ? Conferir_Assinatura(doc) : null;
            return erro == null ? VALIDADO : erro;
        } catch (Exception e) {
            return "XML mal formado: " + e.getMessage();
        }
    }

    /** Abre o zip (uma entrada XML), confere o XML e devolve a Resposta. */
    static String Enviar(byte[] zip) throws Exception {
        String xml = null;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entrada = in.getNextEntry();
            if (entrada != null) {
                xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        String validacao = xml == null ? "Arquivo zip sem XML" : Validar(true, xml);
        if (!validacao.equals(VALIDADO)) {
            return "<Resposta Versao=\"1.0\"><SituacaoProcessamentoCodigo>2</SituacaoProcessamentoCodigo><SituacaoProcessamentoDescricao>Erro</SituacaoProcessamentoDescricao><Mensagem>"
                    + Escapar(validacao) + "</Mensagem></Resposta>";
        }
        // The receipt is a counter seeded from the clock at start-up, so numbers only grow within
        // one run and a restart begins from a new seed.
        return "<Resposta Versao=\"1.0\"><Recibo>" + RECIBO.incrementAndGet() + "</Recibo><SituacaoProcessamentoCodigo>0</SituacaoProcessamentoCodigo><SituacaoProcessamentoDescricao>Aguardando</SituacaoProcessamentoDescricao><Tipo>"
                + Ler(xml.getBytes(StandardCharsets.UTF_8)).getDocumentElement().getLocalName() + "</Tipo><Mensagem>Arquivo recebido</Mensagem></Resposta>";
    }

    /** null se a assinatura envelopada cobre o documento inteiro e confere; senao o motivo. */
    private static String Conferir_Assinatura(Document doc) throws Exception {
        NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        // Only a single enveloped signature placed directly under the root counts; a missing
        // signature and one placed elsewhere get the same message.
        if (assinaturas.getLength() != 1 || assinaturas.item(0).getParentNode() != doc.getDocumentElement()) {
            return "Assinatura digital ausente";
        }
        X509Certificate[] certificado = new X509Certificate[1];
        DOMValidateContext contexto = new DOMValidateContext(new KeySelector() {
            @Override
            public KeySelectorResult select(KeyInfo info, Purpose p, AlgorithmMethod m, XMLCryptoContext c) throws KeySelectorException {
                for (Object o : info == null ? java.util.List.of() : info.getContent()) {
                    for (Object x : o instanceof X509Data ? ((X509Data) o).getContent() : java.util.List.of()) {
                        if (x instanceof X509Certificate) {
                            certificado[0] = (X509Certificate) x;
                            Key chave = certificado[0].getPublicKey();
                            return () -> chave;
                        }
                    }
                }
                throw new KeySelectorException("Certificado ausente da assinatura");
            }
        }, assinaturas.item(0));
        XMLSignature assinatura = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(contexto);
        for (Reference r : assinatura.getSignedInfo().getReferences()) {
            if (!r.getURI().isEmpty()) {
                return "A assinatura nao cobre o documento inteiro";
            }
        }
        if (!assinatura.validate(contexto)) {
            return "Assinatura digital invalida: o XML foi alterado depois de assinado";
        }
        // checkValidity throws for an expired or not-yet-valid certificate, which Validar reports
        // as "XML mal formado"; the chain is never checked against any authority.
        certificado[0].checkValidity();
        return null;
    }

    private static Document Ler(byte[] xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // Any document with a DOCTYPE is rejected as malformed.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static String Parametro(Element operacao, String nome) {
        Node n = operacao.getElementsByTagNameNS(TEMPURI, nome).item(0);
        return n == null ? "" : n.getTextContent();
    }

    private static byte[] Envelope(String corpo) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>" + corpo + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String Escapar(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** WSDL do servico: as quatro operacoes, ligacao SOAP 1.1, endereco = o pedido. */
    private static String Wsdl(String endereco) {
        String[][] operacoes = {
            {"Consultar", "pRecibo:string"},
            {"Enviar", "pXmlZipado:base64Binary"},
            {"Validar", "pValidarPafEcfEEcf:boolean", "pValidarAssinaturaDigital:boolean", "pXml:string"},
            {"ConsultarSituacaoPafEcf", "pXml:string"}};
        StringBuilder tipos = new StringBuilder(), mensagens = new StringBuilder(), porta = new StringBuilder(), ligacao = new StringBuilder();
        for (String[] op : operacoes) {
            String o = op[0];
            tipos.append("<s:element name=\"").append(o).append("\"><s:complexType><s:sequence>");
            for (int i = 1; i < op.length; i++) {
                String[] p = op[i].split(":");
                tipos.append("<s:element minOccurs=\"").append(p[1].equals("boolean") ? 1 : 0).append("\" name=\"").append(p[0]).append("\" type=\"s:").append(p[1]).append("\"/>");
            }
            tipos.append("</s:sequence></s:complexType></s:element><s:element name=\"").append(o)
                    .append("Response\"><s:complexType><s:sequence><s:element minOccurs=\"0\" name=\"").append(o)
                    .append("Result\" type=\"s:string\"/></s:sequence></s:complexType></s:element>");
            mensagens.append("<wsdl:message name=\"").append(o).append("SoapIn\"><wsdl:part name=\"parameters\" element=\"tns:").append(o).append("\"/></wsdl:message>")
                    .append("<wsdl:message name=\"").append(o).append("SoapOut\"><wsdl:part name=\"parameters\" element=\"tns:").append(o).append("Response\"/></wsdl:message>");
            porta.append("<wsdl:operation name=\"").append(o).append("\"><wsdl:input message=\"tns:").append(o).append("SoapIn\"/><wsdl:output message=\"tns:").append(o).append("SoapOut\"/></wsdl:operation>");
            ligacao.append("<wsdl:operation name=\"").append(o).append("\"><soap:operation soapAction=\"").append(TEMPURI).append(o)
                    .append("\" style=\"document\"/><wsdl:input><soap:body use=\"literal\"/></wsdl:input><wsdl:output><soap:body use=\"literal\"/></wsdl:output></wsdl:operation>");
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
                + " xmlns:s=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"" + TEMPURI + "\" targetNamespace=\"" + TEMPURI + "\">"
                + "<wsdl:types><s:schema elementFormDefault=\"qualified\" targetNamespace=\"" + TEMPURI + "\">" + tipos + "</s:schema></wsdl:types>" + mensagens
                + "<wsdl:portType name=\"RecepcaoSoap\">" + porta + "</wsdl:portType>"
                + "<wsdl:binding name=\"RecepcaoSoap\" type=\"tns:RecepcaoSoap\"><soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\"/>" + ligacao + "</wsdl:binding>"
                + "<wsdl:service name=\"Recepcao\"><wsdl:port name=\"RecepcaoSoap\" binding=\"tns:RecepcaoSoap\"><soap:address location=\"" + endereco + "\"/></wsdl:port></wsdl:service>"
                + "</wsdl:definitions>";
    }
}
