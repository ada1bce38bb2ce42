/*
 * Offers the positive prices among the five sale prices of the product in the static PRODUTO_ID,
 * which must be set before construction. On selection it writes the chosen price into
 * Interface_Vendas.txt_produto_valor_venda and adds the product to the sale through
 * Class_Adiciona_Produto_Venda.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import plugins.Class_Dinheiro_Document;

/**
 * Escolha entre os valores de venda do produto (PRODUTO_VAL_VENDA a PRODUTO_VAL_VENDA_5).
 */
public class Interface_Seleciona_Valores_Venda extends JDialog {

    static String PRODUTO_ID;

    final JList<Double> List_Valores = new JList<>(new DefaultListModel<>());

    public Interface_Seleciona_Valores_Venda(Frame parent, boolean modal) {
        super(parent, "Selecione o Valor de Venda", modal);
        DefaultListModel<Double> valores = (DefaultListModel<Double>) List_Valores.getModel();
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5 from PRODUTOS where PRODUTO_ID=?")) {
            Pstmt.setString(1, PRODUTO_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    // Zero prices are skipped, and so are null columns, which getDouble returns as
                    // 0. A missing product leaves the list empty.
                    for (int i = 1; i <= 5; i++) {
                        if (rs.getDouble(i) > 0.00) {
                            valores.addElement(rs.getDouble(i));
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        JButton btn_selecionar = new JButton("Selecionar");
        btn_selecionar.addActionListener(e -> {
            // A click with no value selected does nothing and keeps the dialog open.
            if (List_Valores.getSelectedValue() != null) {
                // A new document replaces the field's content model before the text is written.
                Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                // Writes digits only: 12.5 formats to "12,50" or "12.50", depending on the locale,
                // and becomes "1250".
                Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", List_Valores.getSelectedValue()).replaceAll("[^0-9]", ""));
                dispose();
                // Closed first, then the product is added starting from the sales screen's search
                // field.
                Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);
            }
        });
        JPanel botoes = new JPanel();
        botoes.add(btn_selecionar);
        getContentPane().add(new JScrollPane(List_Valores), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(300, 250);
        setLocationRelativeTo(parent);
    }
}
