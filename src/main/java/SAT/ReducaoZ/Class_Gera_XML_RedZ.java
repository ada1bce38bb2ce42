package SAT.ReducaoZ;

import SAT.ReducaoZ.ReducaoZ.Mensagem;

import banco_de_dados.Class_Conexao;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import nfe.Class_NFe_Salva_Arquivo_XML;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Builds the signed Reducao Z XML for one record of MELLETRO_REDUCAOZ, saves it through
 * Class_NFe_Salva_Arquivo_XML and returns it without sending it anywhere.
 */
public class Class_Gera_XML_RedZ {

    /**
     * Returns an empty string when a NumberFormatException, SQLException or JAXBException is
     * raised, after printing the trace and showing the message in a dialog. When redz_id matches
     * no row, the date fields stay empty and the later queries compare against an empty string.
     */
    protected static String XML_RedZ(Integer redz_id) {
        String xml = "";
        try {
            // formata a data da xml ex: 2018-01-02
            SimpleDateFormat dtXml = new SimpleDateFormat("yyyy-MM-dd");
            // formata o horario da xml ex: 10:12:00
            SimpleDateFormat timeXml = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            String data_inicio = "";
            String data_fim = "";
            // Pacote Mensagem da Reducao Z
            Mensagem msgm = new Mensagem();
            try (Connection conn = Class_Conexao.GetConnection()) {
                String sql = "select EMPRESA_IE from INF_EMPRESA";
                try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery();) {
                    if (rs.next()) {
                        Mensagem.Estabelecimento estb = new Mensagem.Estabelecimento();
                        msgm.setEstabelecimento(estb);
                        estb.setIe(rs.getString(1));
                    }
                }
                // PAF - ECF
                Mensagem.PafEcf paf = new Mensagem.PafEcf();
                paf.setNumeroCredenciamento(Class_Variaveis_PAF_ECF.PAF_NUM_CREDENCIAMENTO);
                msgm.setPafEcf(paf);
                // ECF
                Mensagem.Ecf ecf = new Mensagem.Ecf();
                ecf.setNumeroFabricacao(Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                msgm.setEcf(ecf);
                // Dados da Reducao Z
                Mensagem.Ecf.DadosReducaoZ dadosz = new Mensagem.Ecf.DadosReducaoZ();
                ecf.setDadosReducaoZ(dadosz);
                Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais totais = new Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais();
                dadosz.setTotalizadoresParciais(totais);

                Date data_mov = null;
                // Onter Dados da Reducao Z   
                sql = "select * from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_ID='" + redz_id + "'";
                try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery();) {
                    if (rs.next()) {
                        // data_fim keeps the dd.MM.yyyy HH:mm:ss text form because it is pasted
                        // straight into the SQL below; the date and time of the reduction are read
                        // with getTimestamp so the time is kept.
                        data_fim = timestamp.format(rs.getTimestamp("MELLETRO_REDUCAOZ_DATA"));
                        data_mov = rs.getDate("MELLETRO_REDUCAOZ_DATA_MOV");
                        dadosz.setDataReferencia(dtXml.format(rs.getDate("MELLETRO_REDUCAOZ_DATA_MOV")));
                        dadosz.setDataHoraEmissao(dtXml.format(rs.getTimestamp("MELLETRO_REDUCAOZ_DATA")) + "T" + timeXml.format(rs.getTimestamp("MELLETRO_REDUCAOZ_DATA")));
                        dadosz.setCRZ(String.format("%04d", rs.getInt("MELLETRO_REDUCAOZ_CRZ")));        // pad field with zeroes to 4 char
                        dadosz.setCOO(String.format("%09d", rs.getInt("MELLETRO_REDUCAOZ_COO")));        // pad field with zeroes to 9 char
                        dadosz.setCRO(String.format("%03d", rs.getInt("MELLETRO_REDUCAOZ_CRO")));        // pad field with zeroes to 3 char

                        // Formats with two decimals, strips every non-digit and pads the rest, so
                        // 1234.5 becomes "1234.50", then 123450, then "00000000123450". Because
                        // the minus sign is stripped too, a negative value comes out positive. The
                        // value must fit in a long, and a non-ASCII digit left over by the locale
                        // would raise NumberFormatException.
                        dadosz.setVendaBrutaDiaria(String.format("%014d", Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_REDUCAOZ_VENDA_BRUTA")).replaceAll("[^0-9]", ""))));   /* remove decimal point and pad field with zeroes to 14 char */
                        // Same conversion as the daily gross sale but padded to 18 digits, so
                        // 98765.43 becomes "000000000009876543".
                        dadosz.setGT(String.format("%018d", Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_REDUCAOZ_GT")).replaceAll("[^0-9]", ""))));   /* remove decimal point and pad field with zeroes to 18 char */
                    }
                }
                // Onter data da Leituaz Z anterior a esta para definir periodo de vendas
                sql = "select MELLETRO_REDUCAOZ_DATA from MELLETRO_REDUCAOZ where MELLETRO_REDUCAOZ_DATA < '" + data_fim + "' and MELLETRO_REDUCAOZ_TERMINAL='" + Class_Variaveis_PAF_ECF.SYSTEM_ID + "' order by MELLETRO_REDUCAOZ_DATA desc";
                try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery();) {
                    if (rs.next()) {
                        data_inicio = timestamp.format(rs.getTimestamp(1));
                    } else {
                        // If data_mov stayed null because no reduction row was found, format
                        // throws a NullPointerException, which the catch below does not handle.
                        data_inicio = timestamp.format(data_mov); // Usa-se a data do movimento quando nao houver reducao Z anterior
                    }
                }
                // Onter Realiza pesquisa de todos os T DA LEITURA Z        
                sql = "select * from MELLETRO_REDUCAOZ_TOT where MELLETRO_REDUCAOZ_ID='" + redz_id + "'";
                // Each row is one partial totalizer of this reduction, and it is added to the XML
                // even when no products are attached to it.
                try (PreparedStatement Pstmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT); ResultSet rs = Pstmt.executeQuery();) {
                    while (rs.next()) {
                        Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial totparc = new Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial();
                        totais.getTotalizadorParcial().add(totparc);
                        totparc.setNome(rs.getString("MELLETRO_REDUCAOZ_TOT_CODIGO"));
                        totparc.setValor(String.format("%.02f", rs.getDouble("MELLETRO_REDUCAOZ_TOT_VALOR")));
                        Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos prodserv = new Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos();
                        totparc.setProdutosServicos(prodserv);
                        // Codigo do Totalizador
                        String totalizador = rs.getString("MELLETRO_REDUCAOZ_TOT_CODIGO");
                        // Turns the totalizer code into the value stored in
                        // VENDA_PROD_MELLETRO_TOTALIZADOR. A code that maps to null still produces
                        // its TotalizadorParcial, only with an empty product list. A null code
                        // throws a NullPointerException here.
                        switch (totalizador.length()) {
                            case 2: // Sem descricao - o "1" e trocado pela letra inicial, F1 => FF
                                if (totalizador.equals("F1") || totalizador.equals("N1") || totalizador.equals("I1")) {
                                    totalizador = totalizador.replace("1", totalizador.substring(0, 1));
                                } else { // nao eh nenhum por motivo algum
                                    totalizador = null;
                                }
                                break;
                            // Positions 2 and 3 of a 7-character code such as 01T1800 must read T,
                            // and then characters 3 and 4 ("18") are used. Any other 7-character
                            // code is left without products.
                            case 7: // Com Descricao - Usa-se os dois digitos apos o T, 01T1800 => 18
                                if (totalizador.substring(2, 3).equals("T")) { // So Vendas - Totalizadores que possuam T na sequencia
                                    totalizador = totalizador.substring(3, 5);
                                } else { // ignora os demais totalizadores
                                    totalizador = null;
                                }
                                break;
                            default: // nao eh nenhum por motivo algum
                                totalizador = null;
                                break;
                        }
                        if (totalizador != null) {
                            // Groups sales by product, but only sales that have a COO, belong to
                            // this terminal and fall inside the period. Because the sum of AUT and
                            // CAN lines is null when a product has no such lines, columns 10 and
                            // 11 are checked for null below.
                            sql = "select distinct(PRODUTO_ID) as ID,PRODUTO_DESCRICAO,PRODUTO_BARRAS,PRODUTO_CEST,PRODUTO_NCM,PRODUTO_UN_SIGLA,sum(VENDA_PROD_QNT),sum(VENDA_PROD_DESCONTO),sum(VENDA_PROD_ACRESCIMO), sum(case when VENDA_PROD_STATUS='AUT' then VENDA_PROD_SUB_TOTAL end) as TOTAIS,sum(case when VENDA_PROD_STATUS='CAN' then VENDA_PROD_SUB_TOTAL end) as CANCELAMENTOS from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where VENDA_DATA between '" + data_inicio + "' and '" + data_fim + "' and VENDA_MELLETRO_COO is not null and VENDA_TERMINAL='" + Class_Variaveis_PAF_ECF.SYSTEM_ID + "' and VENDA_PROD_MELLETRO_TOTALIZADOR='" + totalizador + "' group by ID,PRODUTO_DESCRICAO,PRODUTO_BARRAS,PRODUTO_CEST,PRODUTO_NCM,PRODUTO_UN_SIGLA order by ID";
                            try (PreparedStatement Pstmt1 = conn.prepareStatement(sql); ResultSet rs1 = Pstmt1.executeQuery();) {
                                while (rs1.next()) {
                                    // An empty NCM is sent as eight zeros. A null GTIN or CEST
                                    // is sent empty; a null NCM, description or unit throws a
                                    // NullPointerException on trim.
                                    String ncm = rs1.getString(5).trim();
                                    Double cancelamento = 0.0;
                                    Double totalLiquido = 0.0;
                                    if (rs1.getString(10) != null) {
                                        totalLiquido = rs1.getDouble(10);
                                    }
                                    if (rs1.getString(11) != null) {
                                        cancelamento = rs1.getDouble(11);
                                    }
                                    if (ncm.isEmpty()) {
                                        ncm = "00000000";
                                    }

                                    Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos.Produto produto
                                            = new Mensagem.Ecf.DadosReducaoZ.TotalizadoresParciais.TotalizadorParcial.ProdutosServicos.Produto();
                                    prodserv.getProduto().add(produto);
                                    produto.setCodigoProprio(rs1.getString(1));
                                    produto.setDescricao(removeAccents(rs1.getString(2).trim()));
                                    produto.setCodigoGTIN(Objects.toString(rs1.getString(3), "").trim());
                                    produto.setCodigoCEST(Objects.toString(rs1.getString(4), "").trim());
                                    produto.setCodigoNCMSH(ncm);
                                    produto.setUnidade(rs1.getString(6).trim());
                                    // The quantity gets three decimals and the money values two.
                                    // String.format uses the default locale, so the decimal
                                    // separator can be a comma.
                                    produto.setQuantidade(String.format("%.03f", rs1.getDouble(7)));
                                    produto.setValorDesconto(String.format("%.02f", rs1.getDouble(8)));
                                    produto.setValorAcrescimo(String.format("%.02f", rs1.getDouble(9)));
                                    produto.setValorCancelamento(String.format("%.02f", cancelamento));
                                    produto.setValorTotalLiquido(String.format("%.02f", totalLiquido));
                                }
                            }
                        }
                    }
                }
                // instantiate JAXB context
                JAXBContext xmlContext = JAXBContext.newInstance(ReducaoZ.class);

                // create the marshaller
                Marshaller xmlMarshaller = xmlContext.createMarshaller();

                // create the root element
                ObjectFactory xmlFactory = new ObjectFactory();
                ReducaoZ reducaoz = xmlFactory.createReducaoZ();
                reducaoz.setVersao("1.0");
                reducaoz.setMensagem(msgm);

                // don't print xml decleration
                xmlMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
                xmlMarshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);

                // write the XML to a string
                StringWriter sw = new StringWriter();
                xmlMarshaller.marshal(reducaoz, sw);
                xml = sw.toString();

                // Drops the xmldsig namespace declaration that JAXB places on the root, leaving
                // the text as the signer expects it.
                xml = xml.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
                // Assinatura do XML
                xml = Class_RedZ_Assina_XML.Assina_XML_Envio(xml);
                // Salva, mas nao manda
                Class_NFe_Salva_Arquivo_XML.Salvar_XML(xml, "reducaoz");
            }
        } catch (NumberFormatException | SQLException | JAXBException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return xml;
    }

    /**
     * Decomposes accented letters with NFD and then drops all non-ASCII characters, so "Pão"
     * becomes "Pao". Other non-ASCII symbols are removed entirely, and null is returned unchanged.
     */
    private static String removeAccents(String str) {
        if (str != null) {
            str = Normalizer.normalize(str, Normalizer.Form.NFD);
            str = str.replaceAll("[^\\p{ASCII}]", "");
        }
        return str;
    }
}
