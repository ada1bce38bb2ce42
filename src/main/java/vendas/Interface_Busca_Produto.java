/*
 * Lists products for the sales screen and hands the chosen one back to it. Buscar gets the query
 * text for the typed filter from Class_Filtro_Produto, runs it and fills the nine-column table.
 * Selecionar closes the dialog and writes the chosen product's barcode, or its code when there is
 * no barcode, into Interface_Vendas.txt_produto_busca. It then runs the same direct search the
 * sales screen runs on Enter in that field.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Busca de produtos (F2) pela lista de Class_Filtro_Produto. O produto escolhido segue pela busca
 * direta da tela de vendas, pelo codigo de barras ou, sem ele, pelo codigo.
 */
public class Interface_Busca_Produto extends JDialog {

    final JTextField txt_busca = new JTextField(30);
    /**
     * Cells are read-only, so a click only selects a row. The column order must match the order of
     * the columns the query returns, because Buscar copies them by position.
     */
    final JTable Table_Produtos = new JTable(new DefaultTableModel(new Object[]{"Código", "Código de Barras", "CEST", "NCM", "Descrição", "Unidade", "Alíquota", "Valor", "Produção"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });

    public Interface_Busca_Produto(Frame parent, boolean modal) {
        super(parent, "Buscar Produto", modal);
        // Enter in the filter field runs the search again with the new text.
        txt_busca.addActionListener(e -> Buscar());
        JButton btn_selecionar = new JButton("Selecionar");
        btn_selecionar.addActionListener(e -> Selecionar());
        JPanel busca = new JPanel();
        busca.add(new JLabel("Descrição, código ou código de barras:"));
        busca.add(txt_busca);
        JPanel botoes = new JPanel();
        botoes.add(btn_selecionar);
        getContentPane().add(busca, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(Table_Produtos), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(850, 400);
        setLocationRelativeTo(parent);
        // Fills the table once on opening, using the empty filter, before anything is typed.
        Buscar();
    }

    void Buscar() {
        DefaultTableModel table = (DefaultTableModel) Table_Produtos.getModel();
        // Clears earlier results first, so each search shows only its own rows.
        table.setNumRows(0);
        // A null query leaves the table empty. The text is executed with no parameters bound, so
        // it must already contain the filter.
        String sql = Class_Filtro_Produto.Filtro_Produtos(txt_busca.getText().trim());
        if (sql != null) {
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement(sql);
                    ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // Each row takes the first nine result columns as strings, in table order.
                    Object[] linha = new Object[9];
                    for (int i = 0; i < 9; i++) {
                        linha[i] = rs.getString(i + 1);
                    }
                    table.addRow(linha);
                }
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(this, ex.toString());
            }
        }
    }

    void Selecionar() {
        int linha = Table_Produtos.getSelectedRow();
        if (linha >= 0) {
            // Column 1 is the barcode. When it is blank after trimming, the code in column 0 is
            // sent instead, so a product with an empty barcode and code 42 sends "42" to the
            // search.
            String barras = String.valueOf(Table_Produtos.getValueAt(linha, 1)).trim();
            // The dialog is closed before the sales field is changed and searched, so the search
            // runs with this dialog gone.
            dispose();
            Interface_Vendas.txt_produto_busca.setText(barras.isEmpty() ? String.valueOf(Table_Produtos.getValueAt(linha, 0)) : barras);
            Class_Busca_Direta_Produto.Buscar_Produto();
        }
    }
}
