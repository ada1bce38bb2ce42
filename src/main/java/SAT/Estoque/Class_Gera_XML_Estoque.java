/*
 * Builds the monthly stock document for one stock record. It reads the establishment's IE, the
 * record's reference date and its product rows over a single connection, and fills the JAXB
 * Mensagem tree with them. The tree is marshalled as an Estoque element, the xmldsig namespace
 * declaration is stripped, and the text is signed with Class_Estoque_Assina_XML and saved through
 * Class_NFe_Salva_Arquivo_XML under the name "estoque". The signed string is what the caller
 * validates and sends.
 */
package SAT.Estoque;

import SAT.Estoque.Estoque.Mensagem;

import banco_de_dados.Class_Conexao;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import nfe.Class_NFe_Salva_Arquivo_XML;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Builds the signed monthly stock XML for one MELLETRO_ESTOQUE_MENSAL row.
 */
public class Class_Gera_XML_Estoque {

    /**
     * Returns "" when an SQL or JAXB error occurs; the caller then sends nothing.
     */
    protected static String XML_Estoque(Integer estoque_id) {
        String xml = "";
        try {
            SimpleDateFormat dtXml = new SimpleDateFormat("yyyy-MM-dd");            
            Mensagem msgm = new Mensagem();
            try (Connection conn = Class_Conexao.GetConnection()) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select EMPRESA_IE from INF_EMPRESA");
                    ResultSet rs = Pstmt.executeQuery()) {
                    // Only the first INF_EMPRESA row is used. An empty table leaves the message
                    // without an Estabelecimento element.
                    if (rs.next()) {
                        Mensagem.Estabelecimento estb = new Mensagem.Estabelecimento();
                        msgm.setEstabelecimento(estb);
                        estb.setIe(rs.getString(1));
                    }
                }
                Mensagem.PafEcf paf = new Mensagem.PafEcf();
                // The credential number comes from a static value in Class_Variaveis_PAF_ECF, not
                // from the database.
                paf.setNumeroCredenciamento(Class_Variaveis_PAF_ECF.PAF_NUM_CREDENCIAMENTO);
                msgm.setPafEcf(paf);
                Mensagem.DadosEstoque dadosEstoque = new Mensagem.DadosEstoque();
                msgm.setDadosEstoque(dadosEstoque);
                Mensagem.DadosEstoque.Produtos produtos = new Mensagem.DadosEstoque.Produtos();
                dadosEstoque.setProdutos(produtos);
                Mensagem.DadosEstoque.Produtos.Produto prod;
                Date dtEstoque = null;
                // A data de referencia vem do registro mensal, tambem quando ele nao tem produtos.
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_ESTOQUE_MENSAL_DATA from MELLETRO_ESTOQUE_MENSAL where MELLETRO_ESTOQUE_MENSAL_ID=?")) {
                    Pstmt.setInt(1, estoque_id);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            dtEstoque = rs.getDate(1);
                        }
                    }
                }
                try (PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_ESTOQUE_P inner join MELLETRO_ESTOQUE_MENSAL on MELLETRO_ESTOQUE_P.MELLETRO_ESTOQUE_ID = MELLETRO_ESTOQUE_MENSAL.MELLETRO_ESTOQUE_MENSAL_ID where MELLETRO_ESTOQUE_MENSAL.MELLETRO_ESTOQUE_MENSAL_ID='" + estoque_id + "'");
                    ResultSet rs = Pstmt.executeQuery()) {                
                    while (rs.next()) {
                        String ippt = rs.getString("MELLETRO_ESTOQUE_P_IPPT");
                        Double estoque = rs.getDouble("MELLETRO_ESTOQUE_P_QNT");
                        // A blank or whitespace-only IPPT is sent as "Terceiros". Any other value
                        // is sent unchanged.
                        if (ippt.trim().isEmpty()) {
                            ippt = "Terceiros";
                        }
                        // Negative stock is clamped, so -2.5 is sent as zero. Acquisition quantity
                        // and the money fields are not clamped.
                        if (estoque < 0) {
                            estoque = 0.0;
                        }
                        prod = new Mensagem.DadosEstoque.Produtos.Produto();
                        // The product joins the list before its fields are set. This works because
                        // the list holds the same object that is filled in below.
                        produtos.getProduto().add(prod);
                        prod.setCodigoProprio(rs.getString("MELLETRO_ESTOQUE_P_COD").trim());
                        prod.setDescricao(removeAccents(rs.getString("MELLETRO_ESTOQUE_P_DESC").trim()));
                        prod.setCodigoGTIN(rs.getString("MELLETRO_ESTOQUE_P_GTIN").trim());
                        prod.setCodigoCEST(rs.getString("MELLETRO_ESTOQUE_P_CEST").trim());
                        prod.setCodigoNCMSH(rs.getString("MELLETRO_ESTOQUE_P_NCM").trim());
                        // Quantities and unit value use three decimals and money totals and rate
                        // use two, all in the JVM default locale. For example, 12.3456 becomes
                        // "12.346", or "12,346" under a comma locale.
                        prod.setQuantidade(String.format("%.03f", estoque));
                        prod.setQuantidadeTotalAquisicao(String.format("%.03f", rs.getDouble("MELLETRO_ESTOQUE_P_QNT_AQ")));
                        prod.setUnidade(rs.getString("MELLETRO_ESTOQUE_P_UN"));
                        prod.setValorUnitario(String.format("%.03f", rs.getDouble("MELLETRO_ESTOQUE_P_VUNI")));
                        prod.setValorTotalAquisicao(String.format("%.02f", rs.getDouble("MELLETRO_ESTOQUE_P_VAQ")));
                        prod.setValorTotalICMSDebitoFornecedor(String.format("%.02f", rs.getDouble("MELLETRO_ESTOQUE_P_ICMS_F")));
                        prod.setValorBaseCalculoICMSST(String.format("%.02f", rs.getDouble("MELLETRO_ESTOQUE_P_BC_ST")));
                        prod.setValorTotalICMSST(String.format("%.02f", rs.getDouble("MELLETRO_ESTOQUE_P_VAL_ST")));
                        prod.setSituacaoTributaria(rs.getString("MELLETRO_ESTOQUE_P_ST"));
                        prod.setAliquota(String.format("%.02f", rs.getDouble("MELLETRO_ESTOQUE_P_ALIQ")));
                        // parseBoolean yields true only for "true" in any letter case. Values such
                        // as "S", "1" or null give false.
                        prod.setIsArredondado(Boolean.parseBoolean(rs.getString("MELLETRO_ESTOQUE_P_ISARRED")));
                        prod.setIppt(ippt);
                        prod.setSituacaoEstoque(rs.getString("MELLETRO_ESTOQUE_P_SIT_EST"));
                    }
                }            
                // Only an estoque_id with no monthly record leaves dtEstoque null, and format then
                // throws a NullPointerException.
                dadosEstoque.setDataReferencia(dtXml.format(dtEstoque));                                                
                Marshaller marshaller = JAXBContext.newInstance(Estoque.class).createMarshaller();
                Estoque element = new ObjectFactory().createEstoque();
                // The version attribute is fixed at "1.0" for every document.
                element.setVersao("1.0");
                element.setMensagem(msgm);            
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
                // Fragment mode makes JAXB omit the XML declaration, so the string starts directly
                // with the root element.
                marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
                StringWriter sw = new StringWriter(); 
                marshaller.marshal(element, sw);
                xml = sw.toString();
                // Drop the xmldsig namespace declaration JAXB adds before signing
                xml = xml.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
                // The namespace is removed before signing, so the signature covers the stripped
                // text that is later saved and sent.
                xml = Class_Estoque_Assina_XML.Assina_XML_Envio(xml);
                Class_NFe_Salva_Arquivo_XML.Salvar_XML(xml, "estoque"); 
            }
        } catch (SQLException | JAXBException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return xml;
    }    
    
    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops every non-ASCII character. "Pão" becomes "Pao", while a letter with no decomposition,
     * such as "ß", is removed entirely. Null is returned unchanged.
     */
    private static String removeAccents(String text) {
        if (text != null) {
            text = Normalizer.normalize(text, Normalizer.Form.NFD);
            text = text.replaceAll("[^\\p{ASCII}]", "");
        }
        return text;
    }

}
