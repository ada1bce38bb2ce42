/*
 * Turns the text typed in the sales screen's search field into one or more sale lines. The text
 * decides the path. Text containing "#comp" loads every priced component of a composite product.
 * Otherwise, when BUSCA_DIRETA_COMANDA_BISTRO is "S", a bistro voucher is tried first and then a
 * product query. Otherwise the product query runs, and the voucher is tried only when no query is
 * built. Each item found is written into the static id, quantity and price fields of
 * Interface_Vendas before Class_Adiciona_Produto_Venda is called, so those fields carry the item
 * from one step to the next.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Busca_Direta_Produto {

    /**
     * Returns true when a product, component or voucher was found, even if the operator then
     * declined the unit-sale prompt. Returns false on empty input or when nothing matched.
     */
    public static boolean Buscar_Produto() {

        boolean info = false;

        try {
            // FILTRO is cleared before the filter is built, because the weighed-barcode checks
            // below read whatever this search leaves in it; without the reset, a value from an
            // earlier search could remain.
            Class_Filtro_Direto_Produtos.FILTRO = "";
            String sql = Class_Filtro_Direto_Produtos.Filtro_Direto_Produtos(Interface_Vendas.txt_produto_busca.getText().trim());

            /*Caso o campo de busca seja vázio*/
            if (Interface_Vendas.txt_produto_busca.getText().trim().isEmpty()) {
                return false;
            }

            /*---------------------------------------------------------------------------------------------*/
 /*Caso busca por código de produto composto*/
            if (Interface_Vendas.txt_produto_busca.getText().contains("#comp")) {

                // Only the digits of the search text form the composite id, so "#comp12" queries
                // id "12". Components whose product price is not above 0.00 are left out.
                try (Connection conn = Class_Conexao.GetConnection();
                        PreparedStatement Pstmt = conn.prepareStatement("select PRODUTOS_COMPOSTOS.PROD_COMPOSTO_ID,PROD_REF_TOTAL,PRODUTO_ID,PROD_COMP_QNT,PROD_COMP_VALOR from PRODUTOS_COMPOSTOS inner join PRODUTOS_COMPOSTOS_SUB on PRODUTOS_COMPOSTOS.PROD_COMPOSTO_ID = PRODUTOS_COMPOSTOS_SUB.PROD_COMPOSTO_ID inner join PRODUTOS on PRODUTOS_COMPOSTOS_SUB.PROD_COMP_ID = PRODUTOS.PRODUTO_ID where PRODUTOS_COMPOSTOS.PROD_COMPOSTO_ID='" + Interface_Vendas.txt_produto_busca.getText().replaceAll("[^0-9]", "") + "' and PRODUTO_VAL_VENDA > '0.00'");
                        ResultSet rs = Pstmt.executeQuery()) {
                    // Every component row becomes its own sale line, since the fields are refilled
                    // and added once per row.
                    while (rs.next()) {

                        Interface_Vendas.txt_produto_id.setText(rs.getString(3));
                        Interface_Vendas.View_Imagem_Composto(rs.getString(1));

                        Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                        // The quantity is formatted with CASAS_DECIMAIS_QNT decimals, and then
                        // every non-digit is stripped, which also removes a comma or point from
                        // the default locale. With 3 decimals, 2.0 becomes "2.000" and then
                        // "2000", so the decimals are implied by the digit count.
                        Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", rs.getDouble(4)).replaceAll("[^0-9]", ""));

                        Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                        // Prices use the same digits-only form with two implied decimals: 12.5
                        // becomes "12.50" and then "1250".
                        Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble(5)).replaceAll("[^0-9]", ""));

                        Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_valor_venda);

                        info = true;
                    }
                }
                /*Senão caso busca de comandas bistro*/
            } else if (Class_Variaveis_PAF_ECF.BUSCA_DIRETA_COMANDA_BISTRO.equals("S")) {

                if (Class_Busca_Voucher_Comandas.Busca_Voucher(Interface_Vendas.txt_produto_busca.getText().trim())) {

                    return true;

                } else {

                    /*---------------------------------------------------------------------------------------------*/
                    if (sql != null) {

                        try (Connection conn = Class_Conexao.GetConnection();
                                PreparedStatement Pstmt = conn.prepareStatement(sql);
                                ResultSet rs = Pstmt.executeQuery()) {
                            if (rs.next()) {
                                boolean request = true;
                                // Items flagged "S" for unit sale need the operator's
                                // confirmation. If the operator says no, the fields stay
                                // untouched, yet info is still set to true below because the
                                // product exists.
                                if (rs.getString("PRODUTO_VENDA_UND").equals("S")) {
                                    request = JOptionPane.showConfirmDialog(null,
                                            "Atenção! Produto Vendido em UNIDADE, deseja prosseguir?", "PERGUNTA DO SISTEMA",
                                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
                                }
                                if (request) {

                                    Interface_Vendas.txt_produto_id.setText(rs.getString("PRODUTO_ID"));

                                    Interface_Vendas.View_Imagem(rs.getString("PRODUTO_ID"));

                                    if (Class_Filtro_Direto_Produtos.FILTRO.equals("BARRAS_PESADOS")) {

                                        // For weighed-product barcodes, characters 7 to 9 are the
                                        // integer part and characters 10 to 11 the cents of the
                                        // total price; character 12 is the check digit. For
                                        // "2000123004507", that gives 004.50, which is 4.5. Input
                                        // shorter than 13 characters throws
                                        // StringIndexOutOfBoundsException, which this catch does
                                        // not handle.
                                        Double valor_venda = Double.parseDouble(
                                                Interface_Vendas.txt_produto_busca.getText().trim().substring(7, 10) + "."
                                                + Interface_Vendas.txt_produto_busca.getText().trim().substring(10, 12));

                                        Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                        // The quantity is the barcode's total price divided by the
                                        // unit price. For example, 4.50 / 9.00 = 0.5, which with 3
                                        // decimals becomes "0.500" and then "0500".
                                        Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", (valor_venda / rs.getDouble("PRODUTO_VAL_VENDA"))).replaceAll("[^0-9]", ""));

                                        Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                        Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));

                                        Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_valor_venda);

                                    } else {
                                        // A product with several sale prices gets a price of zero,
                                        // and the choice is left to the modal selection dialog.
                                        // The dialog blocks until it is closed.
                                        if (Class_Verifica_Valores_Venda.Multiplos_Valores(rs.getString("PRODUTO_ID"))) {

                                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                            Interface_Vendas.txt_produto_valor_venda.setText("0");

                                            // The product id is handed to the dialog through this
                                            // static field, so it has to be set before the dialog
                                            // is constructed.
                                            Interface_Seleciona_Valores_Venda.PRODUTO_ID = rs.getString("PRODUTO_ID");
                                            new Interface_Seleciona_Valores_Venda(null, true).setVisible(true);

                                        } else {

                                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));

                                            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);

                                        }
                                    }

                                }

                                info = true;
                            }
                        }

                    }

                }

            } else {

                /*caso a busca não seja composto, nem voucher de bistro*/
                /*---------------------------------------------------------------------------------------------*/
                if (sql != null) {
                    // Same steps as the bistro branch's product query: unit-sale confirmation,
                    // weighed-barcode quantity from price, or a single or multiple price.
                    try (Connection conn = Class_Conexao.GetConnection();
                            PreparedStatement Pstmt = conn.prepareStatement(sql);
                            ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            boolean request = true;
                            if (rs.getString("PRODUTO_VENDA_UND").equals("S")) {
                                request = JOptionPane.showConfirmDialog(null,
                                        "Atenção! Produto Vendido em UNIDADE, deseja prosseguir?", "PERGUNTA DO SISTEMA",
                                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
                            }
                            if (request) {

                                Interface_Vendas.txt_produto_id.setText(rs.getString("PRODUTO_ID"));

                                Interface_Vendas.View_Imagem(rs.getString("PRODUTO_ID"));

                                if (Class_Filtro_Direto_Produtos.FILTRO.equals("BARRAS_PESADOS")) {

                                    Double valor_venda = Double.parseDouble(
                                            Interface_Vendas.txt_produto_busca.getText().trim().substring(7, 10) + "."
                                            + Interface_Vendas.txt_produto_busca.getText().trim().substring(10, 12));

                                    Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                    Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", (valor_venda / rs.getDouble("PRODUTO_VAL_VENDA"))).replaceAll("[^0-9]", ""));

                                    Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                    Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));

                                    Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_valor_venda);

                                } else {

                                    if (Class_Verifica_Valores_Venda.Multiplos_Valores(rs.getString("PRODUTO_ID"))) {

                                        Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                        Interface_Vendas.txt_produto_valor_venda.setText("0");

                                        Interface_Seleciona_Valores_Venda.PRODUTO_ID = rs.getString("PRODUTO_ID");
                                        new Interface_Seleciona_Valores_Venda(null, true).setVisible(true);

                                    } else {

                                        Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                        Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));

                                        Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);
                                    }

                                }

                            }

                            info = true;
                        }
                    }
                } else {
                    // When the filter builds no query for the text, the text is treated as a
                    // voucher and that lookup's result is returned.
                    info = Class_Busca_Voucher_Comandas.Busca_Voucher(Interface_Vendas.txt_produto_busca.getText().trim());
                }
            }
        } catch (SQLException | NumberFormatException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

}
