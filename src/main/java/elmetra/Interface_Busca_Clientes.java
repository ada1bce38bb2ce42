/*
 * Client search dialog. Text typed in the field and confirmed with Enter is turned into SQL by
 * Class_Filtro_Clientes, and the rows fill a read-only seven-column table. Choosing a row copies
 * its values into the static CLIENTE_SELECIONADO and closes the dialog. The constructor clears
 * that field first, so a caller that reads it after the modal dialog returns sees null unless a
 * row was picked this time.
 */
package elmetra;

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
 * Busca de clientes (Class_Filtro_Clientes). O cliente escolhido fica em CLIENTE_SELECIONADO
 * (codigo, nome, documento, tipo, logradouro, numero, bairro), ou null.
 */
public class Interface_Busca_Clientes extends JDialog {

    public static Object[] CLIENTE_SELECIONADO = null;

    final JTextField txt_busca = new JTextField(30);
    /**
     * Cells are not editable, so a double-click only selects. The seven columns match the seven
     * values read per row.
     */
    final JTable Table_Clientes = new JTable(new DefaultTableModel(new Object[]{"Código", "Nome", "CPF / CNPJ", "Tipo", "Logradouro", "Número", "Bairro"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });

    public Interface_Busca_Clientes(Frame parent, boolean modal) {
        super(parent, "Buscar Cliente", modal);
        CLIENTE_SELECIONADO = null;
        // Enter in the field reruns the search.
        txt_busca.addActionListener(e -> Buscar());
        JButton btn_selecionar = new JButton("Selecionar");
        btn_selecionar.addActionListener(e -> Selecionar());
        JPanel busca = new JPanel();
        busca.add(new JLabel("Nome, código, telefone, CPF/CNPJ ou RG/IE:"));
        busca.add(txt_busca);
        JPanel botoes = new JPanel();
        botoes.add(btn_selecionar);
        getContentPane().add(busca, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(Table_Clientes), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(750, 400);
        setLocationRelativeTo(parent);
        // The first search runs with empty text, so what the filter returns for "" decides the
        // initial list.
        Buscar();
    }

    void Buscar() {
        DefaultTableModel table = (DefaultTableModel) Table_Clientes.getModel();
        // Earlier results are dropped before every search.
        table.setNumRows(0);
        String sql = Class_Filtro_Clientes.Filtro_Clientes(txt_busca.getText().trim());
        // A null query runs nothing and leaves the table empty.
        if (sql != null) {
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement(sql);
                    ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    Object[] linha = new Object[7];
                    // The first seven result columns are read as strings in order. A query with
                    // fewer columns makes getString fail, and the error is shown in a dialog.
                    for (int i = 0; i < 7; i++) {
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
        int linha = Table_Clientes.getSelectedRow();
        // With no row selected, nothing happens and the dialog stays open.
        if (linha >= 0) {
            CLIENTE_SELECIONADO = new Object[7];
            for (int i = 0; i < 7; i++) {
                CLIENTE_SELECIONADO[i] = Table_Clientes.getValueAt(linha, i);
            }
            dispose();
        }
    }
}
